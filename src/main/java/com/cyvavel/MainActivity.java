/*
 * Hosts a shop website in a full-screen WebView and lays two panels over it: a search bar and a
 * category menu. Action bar items go through onOptionsItemSelected to searchFunction, moreFunction
 * or shareFunction. The first two show or hide the panels and track their state in searchFlag and
 * navigationFlag. A search entered with Enter or the search button is encoded into a query URL and
 * loaded in the WebView, and the menu buttons load category pages. The listeners read the webView
 * field only when they fire, so assigning it later in onCreate is still in time.
 */
package com.cyvavel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

public class MainActivity extends Activity {
	private WebView webView;
	/**
	 * Each flag is 0 when its panel is hidden and 1 when it is shown, and the toggle methods flip
	 * between these two values.
	 */
	private int searchFlag = 0, navigationFlag = 0;

	private View searchLayout, navigationLayout, contactLayout;
	private Button searchBT, shareBT, navigationBT;
	private Button contactUsBT, callBT, closeContactWinBT;
	private Button searchUpBT;
	private EditText editText;

	private Button ParfumFemmeBT;
	private Button ParfumHommeBT;
	private Button soinsEtBeauteBT;
	private Button CoffretsBT;

	public Context mContext;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Hide the title and the home icon in the action bar
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setDisplayShowHomeEnabled(false);

		mContext = this;
		// The key listener and the search button both read the query from this field.
		editText = (EditText) findViewById(R.id.editText1);

		// Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// View the search layout
		searchLayout = findViewById(R.id.searchLayout);

		// Search Up button
		searchUpBT = (Button) findViewById(R.id.searchUpBT);

		// View of the main menu
		navigationLayout = findViewById(R.id.navigationLayout);

		// Buttons to access the product categories
		ParfumFemmeBT = (Button) findViewById(R.id.ParfumFemmeBT);
		ParfumHommeBT = (Button) findViewById(R.id.ParfumHommeBT);
		soinsEtBeauteBT = (Button) findViewById(R.id.soinsEtBeauteBT);
		CoffretsBT = (Button) findViewById(R.id.CoffretsBT);

		// Run the search when enter is pressed
		editText.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false at the end leaves the key event unconsumed, so the EditText
				// still receives Enter after this handler runs.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Hide displayed keyboard after enter
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					String searchString = editText.getText().toString();
					if (!searchString.equals("")) {
						// Encode the words, spaces as "+"
						searchString = Uri.encode(searchString, " ").replace(" ", "+");
						webView.loadUrl("http://store.example/?s="
								+ searchString + "&post_type=product");
						searchLayout.setVisibility(View.GONE);
						searchFlag = 0;
						imm.hideSoftInputFromWindow(
								editText.getWindowToken(), 0);
						// Decode the words back
						searchString = Uri.decode(searchString.replace("+", " "));
						editText.setText(searchString);

					}
				}
				return false;
			}
		});

		// Search function
		searchUpBT.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String searchString = editText.getText().toString();
				// An empty query loads nothing and leaves the search panel open.
				if (!searchString.equals("")) {
					// Encode the words, spaces as "+"
					searchString = Uri.encode(searchString, " ").replace(" ", "+");
					// This handler builds a different query URL from the Enter-key path, and it
					// does not rewrite the text box afterwards.
					webView.loadUrl("http://www.store.example/catalogsearch/result/?q="
							+ searchString);
					searchLayout.setVisibility(View.GONE);
					searchFlag = 0;
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

				}

			}

		});

		// Main menu
		ParfumFemmeBT.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				webView.loadUrl("http://store.example/categorie-produit/parfum-femme");
				// Every category button closes the menu and resets navigationFlag, so the next
				// "more" tap opens the menu again.
				navigationLayout.setVisibility(View.GONE);
				navigationFlag = 0;
			}
		});

		ParfumHommeBT.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				webView.loadUrl("http://store.example/categorie-produit/parfum-homme");
				navigationLayout.setVisibility(View.GONE);
				navigationFlag = 0;
			}
		});

		soinsEtBeauteBT.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				webView.loadUrl("http://store.example/categorie-produit/produit-de-beaute-femme");
				navigationLayout.setVisibility(View.GONE);
				navigationFlag = 0;
			}
		});

		CoffretsBT.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				webView.loadUrl("http://store.example/categorie-produit/coffret-cadeau-femme");
				navigationLayout.setVisibility(View.GONE);
				navigationFlag = 0;
			}
		});

		webView = (WebView) findViewById(R.id.webView);

		webView.loadData("yourCode Html to load on the webView ", "text/html",
				"utf-8");
		// This call replaces the inline HTML passed to loadData just before it as the page being
		// loaded.
		webView.loadUrl("http://www.storefront.example");

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);

		// Returning true means the WebView never loads a link on its own. Web links are reloaded
		// in this view, so browsing stays inside the app. Other schemes, such as tel: or mailto:,
		// are offered to another app. If no app handles the scheme, the URL is loaded in the
		// WebView anyway.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http:") || url.startsWith("https:")) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						view.loadUrl(url);
					}
				}
				return true;
			}
		});
	}

	public void moreFunction() {
		// Opening the menu always hides the search panel first, so the two panels are never shown
		// together from here.
		if (navigationFlag == 0) {
			searchLayout.setVisibility(View.GONE);
			navigationLayout.setVisibility(View.VISIBLE);
			navigationFlag = 1;
		} else if (navigationFlag == 1) {
			searchLayout.setVisibility(View.GONE);
			navigationLayout.setVisibility(View.GONE);
			navigationFlag = 0;
		}
	}

	public void searchFunction() {

		// When the search panel opens, the keyboard is forced up for the text field. Closing the
		// panel hides the menu as well.
		if (searchFlag == 0) {
			searchLayout.setVisibility(View.VISIBLE);
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInputFromWindow(
					editText.getApplicationWindowToken(),
					InputMethodManager.SHOW_FORCED, 0);
			searchFlag = 1;
			navigationLayout.setVisibility(View.GONE);
		} else if (searchFlag == 1) {
			searchLayout.setVisibility(View.GONE);
			searchFlag = 0;
			navigationLayout.setVisibility(View.GONE);
		}
	}

	// Share function
	public void shareFunction() {
		// The shared content is a fixed subject and a fixed site address, not the page currently
		// shown.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");

		share.putExtra(Intent.EXTRA_SUBJECT, "Example Store");
		share.putExtra(Intent.EXTRA_TEXT,
				"http://www.store.example/");
		startActivity(Intent.createChooser(share, "Share"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		boolean flag = true;
		int id = item.getItemId();
		if (id == R.id.share) {
			// The menu is closed before the share chooser starts, so it is hidden when the user
			// comes back.
			navigationLayout.setVisibility(View.GONE);
			navigationFlag = 0;
			shareFunction();
		} else if (id == R.id.more) {
			moreFunction();
		} else if (id == R.id.search) {
			searchFunction();
		} else {
			// Item ids not handled here go to the superclass, and its result becomes the return
			// value.
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

}
