/*
 * Feeds a grid of picked after-sale photos plus a trailing add tile, using a list that the caller
 * owns and may share. getCount and isShowAddItem agree that the cell at index size is the add
 * tile, and that tile disappears once nine photos are held. Each photo cell's delete button opens
 * a confirmation dialog that removes the photo from that same list and refreshes the grid.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import example.com.fristsquare.R;

import java.util.ArrayList;

/**
 * 售后图库适配器
 */

public class AlbumReturnAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Held by reference, not copied, so removals made in the delete dialog also change the
     * caller's list.
     */
    ArrayList<ImageItem> images;

    public AlbumReturnAdapter(Context mContext, ArrayList<ImageItem> images) {
        this.mContext = mContext;
        this.images = images;
    }

    public void bindList(ArrayList<ImageItem> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra cell is added for the add tile unless the list is full: 3 photos give 4 cells,
        // 9 photos give 9, and a null list gives only the add tile.
        int count;
        if (images == null) {
            count = 1;
        } else if (images.size() == 9) {
            count = 9;
        } else {
            count = images.size() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (images!=null&&images.size() == 9) {
            return images.get(position);
        } else if(images!=null&&position>=0&&position<images.size()) {
            return images.get(position);
        }else{
            // Reached for the add tile, whose position equals the list size, and for any position
            // outside the list.
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {   //设置绑定布局文件

        // A new view is inflated on every call and convertView is ignored, which is what the lint
        // suppression covers.
        View view = View.inflate(mContext, R.layout.img_item_album, null);
        ImageView imageIv = (ImageView) view.findViewById(R.id.item_grid_image);
        ImageView imageDel = (ImageView) view.findViewById(R.id.item_grid_image_delete);
        if (isShowAddItem(position)) {
            //如果是最后一张则显示加号
            Glide.with(mContext).load(R.mipmap.btn_addgood).into(imageIv);
            // The add tile has no photo to delete, so its delete button is hidden even though the
            // listener below is still attached.
            imageDel.setVisibility(View.GONE);

        } else {
            ImageItem item = images.get(position);
            Glide.with(mContext).load(item.path).into(imageIv);

        }

        imageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialogShow(position);
            }
        });

        return view;
    }

    /**
     * 根据角标  如果是最后一个则显示加号
     *
     * @param position
     * @return
     */
    private boolean isShowAddItem(int position) {
        // With 9 photos getCount stops at 9, so position never reaches 9 and no add tile appears.
        int size = images == null ? 0 : images.size();

        return position == size;
    }

    public void deleteDialogShow(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("您确认删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position was captured when the view was bound; remove(int) shifts
                        // later photos down, and notifyDataSetChanged rebinds them so their delete
                        // buttons capture the new positions.
                        images.remove(position);
                        notifyDataSetChanged();

                    }
                });
        builder.create().show();
    }
}
