/*
 * Binds a list of history entries to RecyclerView rows, showing each entry's description, its
 * creation date in long format, and an icon chosen by matching the lowercased description against
 * a fixed order of prefixes. Tapping the icon opens a borderless dialog that shows the same icon
 * on its own. Tapping the row or its detail button passes the position, the clicked view and the
 * entry to the OnItemClickListener given at construction. setData swaps in a new list, diffing by
 * room id when an old list exists, and then refreshes all rows.
 */
package com.dalnotia.qrscan.History;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnotia.qrscan.Database.history;
import com.dalnotia.qrscan.R;

import java.text.DateFormat;
import java.util.List;

public class History_Adapter extends RecyclerView.Adapter<History_Adapter.CustomViewHolder> {
    /**
     * The view argument is the one that was clicked, either the whole row or its detail button, so
     * an implementation can branch on its id.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View item, history recording);
    }

    /**
     * May be null; getItemCount then reports zero rows, and setData skips the diff.
     */
    List<history> user_dataList;
    public Context context;
    private OnItemClickListener listener;
    public History_Adapter(Context context, List<history> user_dataList,OnItemClickListener listener) {
        this.context = context;
        this.user_dataList = user_dataList;
        this.listener=listener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating with a null parent drops the root layout params from the XML, so they are set
        // by hand below.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history_adapter, null);
        // Rows are full width and as tall as their content.
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CustomViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return ( user_dataList== null) ? 0 : user_dataList.size();

    }

    @Override
    public void onBindViewHolder(final CustomViewHolder viewholder, int position) {
        final history entry = user_dataList.get(position);
        viewholder.data.setText(entry.getDescription());
        // Long style in the device's default locale, the same format History_f uses when it opens
        // a result.
        String date= DateFormat.getDateInstance(DateFormat.LONG).format(entry.getCreated_at());
        viewholder.date.setText(date);

        // Checks run in order and the first match wins, all on the lowercased description, so
        // TEL:123 still gets the phone icon. A value such as 0123456 matches only the all-digits
        // rule and gets the barcode icon, while 123abc and an empty description fall through to
        // the text icon. OpenfullsizeImage repeats this chain, so the two must change together.
        if(entry.getDescription().toLowerCase().startsWith("tel:")){
            viewholder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.phone));
        } else if(entry.getDescription().toLowerCase().startsWith("mailto:") || entry.getDescription().toLowerCase().startsWith("matmsg:")){
            viewholder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.email));
        } else if(entry.getDescription().toLowerCase().startsWith("sms:")){
            viewholder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.message));
        } else if(entry.getDescription().toLowerCase().startsWith("http://") ||entry.getDescription().toLowerCase().startsWith("https://") ){
            viewholder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.url));
        }else if(entry.getDescription().toLowerCase().matches("[0-9]+") ){
            viewholder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_barcode));
        }
        else if(entry.getDescription().toLowerCase().startsWith("mecard") || entry.getDescription().toLowerCase().startsWith("begin:vcard")  ){
            viewholder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.mecard));
        }else if(entry.getDescription().toLowerCase().startsWith("wifi") ){
            viewholder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi));
        } else {
            viewholder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.text));
        }
        // The click handler reads the position from this tag and looks the entry up in the
        // adapter's list at click time, not at bind time.
        viewholder.imageView.setTag(position);
        viewholder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                OpenfullsizeImage(user_dataList.get(pos));
            }
        });
        viewholder.bind(position, entry,listener);
    }
    /**
     * Shows a dialog with no title bar and a transparent window background. Its only content is an
     * ImageView holding the icon for userData, chosen by the same prefix order as
     * onBindViewHolder. The dismiss listener does nothing.
     */
    public void OpenfullsizeImage(final history userData){


            final Dialog previewDialog = new Dialog(context);
            // requestWindowFeature must be called before any content is added, so it runs first.
            previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            ImageView ivPreview = new ImageView(context);
        if(userData.getDescription().toLowerCase().startsWith("tel:")){
            ivPreview.setImageDrawable(context.getResources().getDrawable(R.drawable.phone));
        } else if(userData.getDescription().toLowerCase().startsWith("mailto:") || userData.getDescription().toLowerCase().startsWith("matmsg:")){
            ivPreview.setImageDrawable(context.getResources().getDrawable(R.drawable.email));
        } else if(userData.getDescription().toLowerCase().startsWith("sms:")){
            ivPreview.setImageDrawable(context.getResources().getDrawable(R.drawable.message));
        }else if(userData.getDescription().toLowerCase().startsWith("http://") ||userData.getDescription().toLowerCase().startsWith("https://") ){
            ivPreview.setImageDrawable(context.getResources().getDrawable(R.drawable.url));
        }else if(userData.getDescription().toLowerCase().matches("[0-9]+") ){
            ivPreview.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_barcode));
        }else if(userData.getDescription().toLowerCase().startsWith("mecard") || userData.getDescription().toLowerCase().startsWith("begin:vcard")  ){
            ivPreview.setImageDrawable(context.getResources().getDrawable(R.drawable.mecard));
        }else if(userData.getDescription().toLowerCase().startsWith("wifi") ){
            ivPreview.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi));
        }
            else {
            ivPreview.setImageDrawable(context.getResources().getDrawable(R.drawable.text));
        }
            previewDialog.addContentView(ivPreview, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


           previewDialog.show();
        }

     /**
      * The view fields are filled by field initializers, which run right after super(itemView)
      * returns, so itemView is already set when findViewById is called.
      */
     class CustomViewHolder extends RecyclerView.ViewHolder {
         TextView type;
         TextView data = itemView.findViewById(R.id.data);
         TextView date = itemView.findViewById(R.id.datetxt);
         ImageView imageView = itemView.findViewById(R.id.imageview);
         ImageButton gotodetail = itemView.findViewById(R.id.gotodetail);

         public CustomViewHolder(View itemView) {
             super(itemView);

         }

         /**
          * Both listeners report the same position and entry captured at bind time; only the view
          * passed as v differs, which is how the listener tells a row tap from a detail-button
          * tap.
          */
         public void bind(final int position, final history item, final History_Adapter.OnItemClickListener listener) {
             itemView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     listener.onItemClick(position, v, item);
                 }
             });
             gotodetail.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     listener.onItemClick(position, v, item);
                 }
             });
         }
     }
    /**
     * When an old list exists, the diff is computed on the calling thread, and the field is
     * switched to the new list before the updates are dispatched because RecyclerView rebinds from
     * the adapter's current list; a full refresh follows. The last two lines run in either case,
     * so with no old list only the full refresh happens.
     */
    public void setData(List<history> user_dataList) {

        if (this.user_dataList != null) {

            // Getting list of changes
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new PostDiffCallback(this.user_dataList, user_dataList));

            // Make the changes in the recycler view
            this.user_dataList = user_dataList;


            // Dispatching the calculated updates
            result.dispatchUpdatesTo(this);
            notifyDataSetChanged();

        }

        this.user_dataList = user_dataList;
        notifyDataSetChanged();

    }
    /**
     * Rows count as the same item when their room ids match, and as unchanged when history.equals
     * holds for the old and new entries; both lists are read only by position.
     */
    class PostDiffCallback extends DiffUtil.Callback {

        private final List<history> oldPosts;
        private final List<history> newPosts;

        public PostDiffCallback(List<history> oldPosts, List<history> newPosts) {
            this.oldPosts = oldPosts;
            this.newPosts = newPosts;
        }

        @Override
        public int getOldListSize() {
            return oldPosts.size();
        }

        @Override
        public int getNewListSize() {
            return newPosts.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            // Items are the same when their room ids match

            return oldPosts.get(oldItemPosition).getRoomId() == newPosts.get(newItemPosition).getRoomId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldPosts.get(oldItemPosition).equals(newPosts.get(newItemPosition));
        }
    }
}
