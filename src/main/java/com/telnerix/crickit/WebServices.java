package com.telnerix.crickit;

//Webservices related Settings
public class WebServices {
  //HTTP
  public static final int TIMEOUT_CONNECTION=5000;
  public static final int TIMEOUT_SOCKET=5000;

 
  public static final String BASE_URL="http://feeds.example/projects/";
  //Keys for parsing parameters
  //KEY for search 
  public static String SEARCH_TEXT=":text:";
  //URL
  public static String URL_TEXT=":URL:";
  //Limit Of result for list
  public static String RESULT_LIMIT="20";
  //Limit of result in search
  String SEARCH_LIMIT=":result_limit:";
}
