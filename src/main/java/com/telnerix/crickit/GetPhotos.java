package com.telnerix.crickit;

public class GetPhotos {
	private String playerID;
	private String player_icon;
	private String team_name;
	private String playername;


	/**
	 * @return the playerID
	 */
	public String getPlayerID() {
		return playerID;
	}

	/**
	 * @param playerID the playerID to set
	 */
	public void setPlayerID(String playerID) {
		this.playerID = playerID;
	}
	
	/**
	 * @return the player_icon
	 */
	public String getPlayer_icon() {
		return player_icon;
	}

	/**
	 * @param player_icon the player_icon to set
	 */
	public void setPlayer_icon(String player_icon) {
		this.player_icon = player_icon;
	}
	
	/**
	 * @return the team_name
	 */
	public String getTeam_name() {
		return team_name;
	}

	/**
	 * @param team_name the team_name to set
	 */
	public void setTeam_name(String team_name) {
		this.team_name = team_name;
	}
	/**
	 * @return the playername
	 */
	public String getPlayername() {
		return playername;
	}

	/**
	 * @param playername the playername to set
	 */
	public void setPlayername(String playername) {
		this.playername = playername;
	}

}
