/*
 * Adapter that turns a list of TitledText records into image thumbnails for a list inside an
 * ExamSectionView. Each item decodes the record's Base64 image data and scales it to a 128×96 dp
 * thumbnail with the owner's dpToPx. The thumbnail is shown stretched to fit, with 5 dp of left
 * padding.
 */
package com.obdania.genebook.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obdania.genebook.report.TitledText;
import com.obdania.genebook.util.BitmapUtils;

import java.util.ArrayList;

public class ExamImageAdapter extends BaseAdapter {
    private ArrayList<TitledText> records;
    final ExamSectionView owner;

    public ExamImageAdapter(ExamSectionView sectionView,
                            ArrayList recordEntries) {
        super();
        this.owner = sectionView;
        // The list is held by reference, not copied, so counts and items follow the caller's list.
        records = recordEntries;

    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored, so each call creates a new ImageView and decodes the image again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        imageView = new ImageView(owner.context);
        Log.v("file", "file" + records.get(position).getImageData());
        Bitmap bitmap = BitmapUtils.decodeBase64Raw(records.get(position).getImageData());
        Bitmap display = BitmapUtils.extractThumbnailCopy(
                bitmap, owner.dpToPx(128), owner.dpToPx(96));
        imageView.setImageBitmap(display);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPadding(owner.dpToPx(5), 0, 0, 0);
        return imageView;
    }

}
