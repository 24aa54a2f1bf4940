/*
 * Shows a list of Dailymotion video items in a RecyclerView. Each row shows the item's title and a
 * thumbnail loaded with Glide, and the play icon appears once the thumbnail is ready. Tapping a
 * row stores that item's title and URL in static AppController fields and then starts
 * videoActivity without intent extras.
 */
package com.norvano.videodownloader.allvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.norvano.videodownloader.allvideo.video_downloader.videoActivity;

import java.util.List;

public class TrendingVideoAdapter extends RecyclerView.Adapter<TrendingVideoAdapter.MyViewHolder> {

    /**
     * Kept as the caller's list, not a copy; positions and the item count are read from it
     * directly.
     */
    private List<VideoListDailymotion> listItems;
    private Context context;
    private TrendingVideoAdapterListener listener;
    public TrendingVideoAdapter(List<VideoListDailymotion> listItems, Context context){
        this.listItems = listItems;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView image_thumbnail,play_image_view;
        ProgressBar progress_bar;
        TextView Title;
        RelativeLayout MainLayout;
        public MyViewHolder(View view){
            super(view);
            image_thumbnail = view.findViewById(R.id.image_thumbnail);
            progress_bar = view.findViewById(R.id.progress_bar);
            play_image_view = view.findViewById(R.id.play_image_view);
            Title=view.findViewById(R.id.Title);
            MainLayout=view.findViewById(R.id.MainLayout);
            // Looks up the item through getAdapterPosition when the row is clicked, so the data
            // belongs to the row's current position, not the position it had when bound.
            MainLayout.setOnClickListener(v -> {
                AppController.videoTitle=listItems.get(getAdapterPosition()).getTitle();
                AppController.VideoUrl=listItems.get(getAdapterPosition()).getUrl();

                // The video's data goes through the AppController fields set above rather than
                // through the intent.
                Intent intent=new Intent(context, videoActivity.class);
                context.startActivity(intent);

            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trending_video_layout,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final VideoListDailymotion list = listItems.get(position);
        holder.Title.setText(list.getTitle());

        // Turns off both disk and memory caching, so every bind fetches the 480 thumbnail again,
        // including when a row scrolls back into view.
        Glide.with(context)
                .load(list.getThumbnail_480_url())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; the progress bar stays
                        // visible and the play icon stays in its layout state.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The spinner is swapped for the play icon only after a thumbnail has
                        // arrived.
                        holder.progress_bar.setVisibility(View.GONE);
                        holder.play_image_view.setVisibility(View.VISIBLE);

                        // Returning false lets Glide put the drawable into image_thumbnail itself.
                        return false;
                    }
                })
                .into(holder.image_thumbnail);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }
    public interface TrendingVideoAdapterListener{
        void onVideoListSelected(VideoListDailymotion videoList, int position);
    }
}
