/*
 * Opens My Photos from the home tile and checks what it lists from the creations folder, its
 * two-column grid, and each cell's zoom, share and delete. The order in which the screen lists
 * files is read back from MyCreationActivity's static creationPaths rather than assumed.
 */
package com.evritor.magicphotostudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.config.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

	/** Opens My Photos from the home screen. */
	private static MyCreationActivity open() {
		MainActivity home = Launcher.home(true);
		home.findViewById(R.id.my_photo_linear).performClick();
		return Launcher.follow(home, MyCreationActivity.class);
	}

	private static RecyclerView grid(MyCreationActivity creations) {
		RecyclerView grid = creations.findViewById(R.id.rv_mycreation);
		// Measuring and laying out at 1000x2000 px makes the grid create its cells; getChildAt
		// finds none before that.
		grid.measure(0, 0);
		grid.layout(0, 0, 1000, 2000);
		return grid;
	}

	/**
	 * Writes four files, of which the screen lists two: a.jpg and b.png (JPEG data under a png
	 * name) are listed. c.jpg, 1 KB of zero bytes, and d.txt are not.
	 */
	private static void twoCreations() throws Exception {
		File folder = Launcher.creations();
		Launcher.jpeg(folder, "a.jpg", 300, 200);
		Launcher.jpeg(folder, "b.png", 320, 200);
		FileOutputStream small = new FileOutputStream(new File(folder, "c.jpg"));
		small.write(new byte[1024]);
		small.close();
		FileOutputStream text = new FileOutputStream(new File(folder, "d.txt"));
		text.write(new byte[2048]);
		text.close();
	}

	@Test
	public void gridListsTheSavedPicturesInTwoColumnsAndBackCloses() throws Exception {
		MyCreationActivity empty = open();
		// Before any file is written, the grid is empty.
		assertEquals(0, grid(empty).getAdapter().getItemCount());

		twoCreations();
		MyCreationActivity creations = open();
		RecyclerView grid = grid(creations);
		assertEquals(2, grid.getAdapter().getItemCount());
		assertEquals(2, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		creations.findViewById(R.id.iv_back).performClick();
		assertTrue(creations.isFinishing());
	}

	@Test
	public void pictureOpensTheZoomDialog() throws Exception {
		twoCreations();
		MyCreationActivity creations = open();
		grid(creations).getChildAt(1).findViewById(R.id.iv_item).performClick();
		Dialog zoom = ShadowDialog.getLatestDialog();
		assertTrue(zoom.isShowing());
		ImageView picture = zoom.findViewById(R.id.iv_creationzoom);
		// Index 1 may hold either picture, so the expected width follows its name: 320 for b.png,
		// 300 for a.jpg.
		int width = MyCreationActivity.creationPaths.get(1).endsWith(".png") ? 320 : 300;
		assertEquals(width, picture.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void shareSendsThatFile() throws Exception {
		twoCreations();
		MyCreationActivity creations = open();
		grid(creations).getChildAt(0).findViewById(R.id.tv_share).performClick();
		Intent send = shadowOf(creations).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File(MyCreationActivity.creationPaths.get(0))),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
		// This text has no space before the link, unlike the share screen's text " Create By : ".
		assertEquals(AppInfo.appName + " Create By :" + AppInfo.storeUrl + "com.evritor.magicphotostudio",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void deleteAsksThenRemovesTheFile() throws Exception {
		twoCreations();
		MyCreationActivity creations = open();
		RecyclerView grid = grid(creations);
		File first = new File(MyCreationActivity.creationPaths.get(0));

		grid.getChildAt(0).findViewById(R.id.tv_delete).performClick();
		clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(first.exists());
		// Cancel keeps both the file and the grid entry.
		assertEquals(2, grid.getAdapter().getItemCount());

		grid.getChildAt(0).findViewById(R.id.tv_delete).performClick();
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertFalse(first.exists());
		assertEquals(1, grid.getAdapter().getItemCount());
		// No toast is shown while a picture remains.
		assertNull(ShadowToast.getTextOfLatestToast());

		// The grid is laid out again so that the cell of the remaining picture exists at index 0.
		grid(creations).getChildAt(0).findViewById(R.id.tv_delete).performClick();
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, grid.getAdapter().getItemCount());
		assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
	}

	private static void clickLatestDialog(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// idle runs what the click posted to the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
