/*
 * Binds each path of the given list to a cell showing that file's picture, and sends the cell's
 * three taps to the listener with the cell's current position. The list is held, not copied, so
 * the owner changes it and then calls a notify method. The positions the listener receives index
 * that same list.
 */
package com.evritor.magicphotostudio;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid items of the saved creations: the picture (tap to zoom) with Share and Delete. It holds
 * the list it is given, so changes to that list show once the adapter is notified.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

	public interface ImageActionListener {
		void showZoom(int Position);

		void shareImage(int Position);

		void deleteImage(int Position);
	}

	private final Context context;
	private final ImageActionListener listener;
	private final ArrayList<String> paths;

	public ImageAdapter(Context context, ImageActionListener listener, ArrayList<String> paths) {
		this.context = context;
		this.listener = listener;
		this.paths = paths;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		// setImageURI decodes the file on the UI thread each time the cell is bound.
		holder.image.setImageURI(Uri.fromFile(new File(paths.get(position))));
	}

	@Override
	public int getItemCount() {
		return paths.size();
	}

	class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
		final ImageView image;

		Holder(View item) {
			super(item);
			image = (ImageView) item.findViewById(R.id.iv_item);
			image.setOnClickListener(this);
			item.findViewById(R.id.tv_share).setOnClickListener(this);
			item.findViewById(R.id.tv_delete).setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// getAdapterPosition counts removals that were already notified. For example, once
			// item 0 is removed and notified, the cell that showed item 1 reports 0.
			int position = getAdapterPosition();
			if (v.getId() == R.id.iv_item) {
				listener.showZoom(position);
			} else if (v.getId() == R.id.tv_share) {
				listener.shareImage(position);
			} else {
				listener.deleteImage(position);
			}
		}
	}
}
