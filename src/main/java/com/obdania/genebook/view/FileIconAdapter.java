/*
 * Adapts a list of medical files to image views, one per file. Each view decodes the file's base64
 * icon and scales it to a toPx(128) by toPx(96) thumbnail using the owner's conversion.
 */
package com.obdania.genebook.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obdania.genebook.tijianjiuzhen.vo.THealthMedicalFile;
import com.obdania.genebook.util.BitmapUtils;

import java.util.List;

public class FileIconAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int i) {
        return files.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are the positions.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ImageView imageview = new ImageView(owner.context);
        THealthMedicalFile tHealthMedicalFile = files.get(i);
        Bitmap bitmap = BitmapUtils.decodeBase64Raw(tHealthMedicalFile.getIcon());
        imageview.setImageBitmap(BitmapUtils.extractThumbnailCopy(bitmap, owner.toPx(128), owner.toPx(96)));
        // FIT_XY stretches the thumbnail to fill the view's bounds whatever its aspect ratio; the
        // left padding is toPx(5).
        imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        imageview.setPadding(owner.toPx(5), 0, 0, 0);
        return imageview;
    }

    public FileIconAdapter(TijianJiuzhenView tijianjiuzhenview, List list) {
        super();
        owner = tijianjiuzhenview;
        files = list;
    }

    private List<THealthMedicalFile> files;

    final TijianJiuzhenView owner;
}
