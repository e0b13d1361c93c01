/*
 * Robolectric tests that build MainActivity through its lifecycle and then drive it the way a user
 * would, by options-menu item ids, button clicks and Enter key events. Each test checks the
 * WebView shadow's last loaded URL, the visibility of the search and navigation panels, and the
 * intents the activity starts. launch() runs before every test, so each test gets a fresh activity
 * and its cached views, and no state carries over between tests.
 */
package com.cyvavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Launches MainActivity as the host does and drives its action-bar jobs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	/**
	 * The shadow records the last URL passed to the WebView, so tests can check requests without
	 * any network.
	 */
	private ShadowWebView web;
	private View searchLayout, navigationLayout;
	private EditText editText;

	@Before
	public void launch() {
		// setup() runs the lifecycle through create, start and resume, so views and the options
		// menu exist before any press.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		web = shadowOf((WebView) activity.findViewById(R.id.webView));
		searchLayout = activity.findViewById(R.id.searchLayout);
		navigationLayout = activity.findViewById(R.id.navigationLayout);
		editText = (EditText) activity.findViewById(R.id.editText1);
	}

	private void press(int itemId) {
		// This returns true only when the item id was found and handled, so a missing menu item
		// fails here rather than at a later URL check.
		assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, itemId, 0));
	}

	private void click(int buttonId) {
		// performClick returns true only when a click listener is attached, so a button with no
		// listener fails here.
		assertTrue(activity.findViewById(buttonId).performClick());
	}

	@Test
	public void startBrowsesStorefrontAndFollowsLinksInside() {
		assertEquals("http://www.storefront.example", web.getLastLoadedUrl());
		WebView view = (WebView) activity.findViewById(R.id.webView);
		assertTrue(view.getSettings().getJavaScriptEnabled());
		assertEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
		assertEquals(View.GONE, searchLayout.getVisibility());
		assertEquals(View.GONE, navigationLayout.getVisibility());

		// Returning true means the client handles the link itself by loading it into the same
		// WebView, as the next assert shows.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://store.example/panier"));
		assertEquals("http://store.example/panier", web.getLastLoadedUrl());
	}

	@Test
	public void moreTogglesCategoryPanelAndEachCategoryLoadsItsPage() {
		// Search is opened first to prove that opening the category panel hides the search panel.
		press(R.id.search);
		press(R.id.more);
		assertEquals(View.VISIBLE, navigationLayout.getVisibility());
		assertEquals(View.GONE, searchLayout.getVisibility());
		press(R.id.more);
		assertEquals(View.GONE, navigationLayout.getVisibility());

		int[] buttons = { R.id.ParfumFemmeBT, R.id.ParfumHommeBT, R.id.soinsEtBeauteBT, R.id.CoffretsBT };
		String[] pages = { "parfum-femme", "parfum-homme", "produit-de-beaute-femme", "coffret-cadeau-femme" };
		for (int i = 0; i < buttons.length; i++) {
			// Each category click hides the panel, so it is shown again first; otherwise the GONE
			// check would pass without proving anything.
			navigationLayout.setVisibility(View.VISIBLE);
			click(buttons[i]);
			// For example, i = 2 clicks soinsEtBeauteBT and expects
			// .../categorie-produit/produit-de-beaute-femme.
			assertEquals("http://store.example/categorie-produit/" + pages[i], web.getLastLoadedUrl());
			assertEquals(View.GONE, navigationLayout.getVisibility());
		}
	}

	@Test
	public void searchButtonLoadsCatalogResultsAndClosesPanel() {
		press(R.id.search);
		assertEquals(View.VISIBLE, searchLayout.getVisibility());
		editText.setText("eau de toilette");
		click(R.id.searchUpBT);
		assertEquals("http://www.store.example/catalogsearch/result/?q=eau+de+toilette", web.getLastLoadedUrl());
		assertEquals(View.GONE, searchLayout.getVisibility());

		press(R.id.search);
		assertEquals(View.VISIBLE, searchLayout.getVisibility());
		editText.setText("rose & jasmin #2");
		click(R.id.searchUpBT);
		// Spaces become "+", "&" becomes %26 and "#" becomes %23, as in form URL encoding.
		assertEquals("http://www.store.example/catalogsearch/result/?q=rose+%26+jasmin+%232", web.getLastLoadedUrl());
	}

	@Test
	public void enterSearchesStoreAndKeepsWordsInField() {
		press(R.id.search);
		editText.setText("eau de toilette");
		// Enter uses a different search address from the button, adds post_type=product, and keeps
		// the words in the field.
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("http://store.example/?s=eau+de+toilette&post_type=product", web.getLastLoadedUrl());
		assertEquals("eau de toilette", editText.getText().toString());
		assertEquals(View.GONE, searchLayout.getVisibility());

		editText.setText("C+ & co");
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// A literal "+" is sent as %2B so that it is not read as an encoded space.
		assertEquals("http://store.example/?s=C%2B+%26+co&post_type=product", web.getLastLoadedUrl());
		assertEquals("C+ & co", editText.getText().toString());
	}

	@Test
	public void emptySearchLoadsNothing() {
		press(R.id.search);
		click(R.id.searchUpBT);
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// With an empty field, neither the button nor Enter loads a page, so the start URL remains
		// and the panel stays open.
		assertEquals("http://www.storefront.example", web.getLastLoadedUrl());
		assertEquals(View.VISIBLE, searchLayout.getVisibility());
	}

	@Test
	public void shareStartsChooserAroundStoreLink() {
		press(R.id.share);
		// Each call removes the intent it returns from the queue, so the final null check proves
		// only one activity was started.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Example Store", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://www.store.example/", send.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
