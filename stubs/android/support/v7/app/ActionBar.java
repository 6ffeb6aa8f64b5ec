package android.support.v7.app;

/**
 * Stand-in for appcompat-v7's ActionBar: hands on to the window's action bar, where the theme has one.
 */
public class ActionBar {
	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void hide() {
		if (bar != null)
			bar.hide();
	}
}
