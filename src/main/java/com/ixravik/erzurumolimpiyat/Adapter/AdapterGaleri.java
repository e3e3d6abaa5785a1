/*
 * Builds gallery rows, each with a title from t and a horizontal strip of thumbnails for the
 * entries in the item's pL list. Tapping a thumbnail opens a dialog that loads the entry's lp
 * image through a second loader, and tapping that image closes the dialog. The dialog's share icon
 * writes the shown bitmap as a JPEG to external storage. It then offers that file to other apps
 * through a chooser, using the app's FileProvider. Row, thumbnail and dialog layouts all follow
 * the "telefonMu" preference read in the constructor.
 */
package com.ixravik.erzurumolimpiyat.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.Tool.ImageLoader;
import com.ixravik.erzurumolimpiyat.service.gCI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AdapterGaleri extends ArrayAdapter<gCI> { 
	private final Activity context;
	private final ArrayList<gCI> values;
	private final LayoutInflater inflater;
	private boolean telefonMu = true;

	/**
	 * Two loaders are built with different second arguments (3 and 5): img_loader for thumbnails
	 * and img_loader_buyuk for the dialog image.
	 */
	private final ImageLoader img_loader;
	private final ImageLoader img_loader_buyuk;

	/**
	 * An Activity is needed because thumbnails are inflated with its LayoutInflater and the share
	 * chooser is started from it.
	 */
	public AdapterGaleri(Activity context, ArrayList<gCI> values) {
		super(context, -1, values);
		img_loader = new ImageLoader(context, 3);
		img_loader_buyuk = new ImageLoader(context, 5);
		telefonMu = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("telefonMu", true);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and a new one is inflated only when convertView is null;
		// since telefonMu is fixed per adapter, a reused row already has the right layout.
		View view = convertView;
		if (telefonMu) {
			if (convertView == null) {
				view = inflater.inflate(
						R.layout.item_galeri_phone, null);
			}
		} else {
			if (convertView == null) {
				view = inflater.inflate(
						R.layout.item_galeri_tablet, null);
			}
		}
		try {
			// Logs the position and its pL size at error level on every bind.
			Log.e("burada", Integer.toString(position) + "- - -"
					+ Integer.toString(values.get(position).pL.size()));

			Typeface baslikFont = Typeface.createFromAsset(context.getAssets(),
					"TrumpGothicPro-Bold.ttf");

			TextView text = (TextView) view.findViewById(R.id.text);
			text.setTypeface(baslikFont);
			text.setText(values.get(position).t);
			HorizontalScrollView horizontalScrollView = (HorizontalScrollView) view
					.findViewById(R.id.horizontal_scroll);
			// Moves the strip to x = 0 so a recycled row starts at its left edge.
			horizontalScrollView.scrollTo(0, horizontalScrollView.getBottom());
			horizontalScrollView.setVerticalScrollBarEnabled(false);
			horizontalScrollView.setHorizontalScrollBarEnabled(false);
			LinearLayout layoutList = (LinearLayout) view
					.findViewById(R.id.linearHorizontal);
			// A reused row still holds the previous item's thumbnails, so they are cleared before
			// this item's are added.
			layoutList.removeAllViews();
			for (int i = 0; i < values.get(position).pL.size(); i++) {

				// Entries with a null tp get no thumbnail, so the strip can be shorter than pL:
				// three entries with one null tp show two images.
				if (values.get(position).pL.get(i).tp != null) {
					View child;
					if (telefonMu) {
						// Thumbnails are inflated without a parent and only attached by addView at
						// the end of the loop.
						child = context.getLayoutInflater().inflate(
								R.layout.item_horizontal_galeri_item_phone,
								null, false);
					} else {
						child = context
								.getLayoutInflater()
								.inflate(
										R.layout.item_horizontal_galeri_item_tablet,
										null, false);
					}

					ImageView img_channellogo = (ImageView) child
							.findViewById(R.id.imageview);
					img_loader.DisplayImage3(
							values.get(position).pL.get(i).tp,
							img_channellogo);

					// A final copy of i lets each listener open the entry it was created for.
					final int finalI = i;
					img_channellogo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							// A new dialog is built on every tap; the window background and
							// no-title feature are set before setContentView.
							final Dialog dialog = new Dialog(context);
							dialog.getWindow().setBackgroundDrawable(
									new ColorDrawable(Color.TRANSPARENT));
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

							if (telefonMu)
								dialog.setContentView(R.layout.dialog_galeri_detay_phone);
							else {
								dialog.setContentView(R.layout.dialog_galeri_detay_tablet);
							}

							final ImageView	galeriDetay = (ImageView) dialog
									.findViewById(R.id.galeriDetay);

							if (values.get(position).pL.get(finalI).tp != null) {
								// The large image arrives in galeriDetay through img_loader_buyuk,
								// possibly after the dialog is already showing.
								img_loader_buyuk.DisplayImage(
										values.get(position).pL.get(finalI).lp, galeriDetay);
							}

							galeriDetay
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											dialog.dismiss();
										}
									});
							
							

							ImageView imgShare = (ImageView) dialog.findViewById(R.id.imgShare);
							imgShare.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View view) {

									
									try {
										// Shares whatever drawable galeriDetay holds at tap time.
										// A null or non-bitmap drawable throws here, and the outer
										// catch only logs it.
										final Bitmap bitmap = ((BitmapDrawable)galeriDetay.getDrawable()).getBitmap();
										final Intent share = new Intent(Intent.ACTION_SEND);
										share.setType("image/jpeg");
										 
										final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
										// Quality 100 encodes at maximum quality, and the whole
										// JPEG is held in memory before it is written.
										bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
 
										// Every share uses the same file name, so each share
										// overwrites the previous file.
										final File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
										try {			
											// Write the bytes into the file
											f.createNewFile();
											final FileOutputStream fo = new FileOutputStream(f);
											try {
											    fo.write(bytes.toByteArray());
											} finally {
											    // The stream is closed in finally, so the handle is
											    // released even when write fails.
											    fo.close();
											}
										} 
										catch (IOException e) {
											// Without the file there is nothing to share.
											e.printStackTrace();
											return;
										}
 										
										// The file goes out through the app's FileProvider,
										// readable by the app that receives it.
										share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", f));
										share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
										context.startActivity(Intent.createChooser(share, "Share Image"));
									} catch (Exception e) {
										// getClass() here is the anonymous listener, so the log
										// shows its name plus onClick.
										Log.i("LogTagHata", getClass()
												.getSimpleName()
												+ getClass().getEnclosingMethod().getName());
									}
								}
							});

							dialog.show();

						}
					});

					// Only entries that passed the tp check are added to the strip.
					layoutList.addView(child);

				}
			}
		} catch (Exception e) {
			// On failure the row is still returned, partly filled, and a recycled row may still
			// show parts of its previous item.
			Log.i("LogTagHata", getClass().getSimpleName()
					+ new Object() {
					}.getClass().getEnclosingMethod().getName());
		}

		return view;
	}
}
