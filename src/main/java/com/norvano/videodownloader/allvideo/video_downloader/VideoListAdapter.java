/*
 * Shows found videos as rows in the list dialog, each with a name, a size label, a thumbnail
 * requested from the video URL, and a download button. Taps go back through videoAdapterListener
 * with the row's item and position, and MainActivity answers by starting a download.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import android.content.Context;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvano.videodownloader.allvideo.R;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> {

    private Context context;
    private List<VideoModel> listItems;
    private videoAdapterListener listener;

    /**
     * Keeps the caller's list itself, not a copy, so the count and rows follow whatever that list
     * holds when the RecyclerView next reads it.
     */
    public VideoListAdapter(List<VideoModel> listItems, Context context, videoAdapterListener listener) {
        this.listItems = listItems;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_found, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final VideoModel listItem = listItems.get(position);
        holder.videoFoundName.setText(listItem.getName());
        holder.videoFoundSize.setText(listItem.getSize());
        // MediaRetriever is asked for a MINI_KIND thumbnail of the video URL into img, with
        // R.drawable.logo given as the placeholder.
        MediaRetriever.withVideo(listItem.getUrl())
                .thumbnailType(MediaStore.Images.Thumbnails.MINI_KIND)
                .placeHolder(R.drawable.logo)
                .into(holder.img);

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public interface videoAdapterListener {
        void onVideoSelected(VideoModel listItem, int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageButton videoFoundDownload, img;
        public TextView videoFoundName, videoFoundSize;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            videoFoundName = itemView.findViewById(R.id.videoFoundName);
            videoFoundSize = itemView.findViewById(R.id.videoFoundSize);
            videoFoundDownload = itemView.findViewById(R.id.videoFoundDownload);
            img = itemView.findViewById(R.id.img);
            // The position is read when the button is clicked rather than when the holder is
            // built, because one holder is rebound to different rows as the list scrolls.
            videoFoundDownload.setOnClickListener((View view) -> listener.onVideoSelected(listItems.get(getAdapterPosition()), getAdapterPosition()));

        }
    }
}
