package com.oblevo.double_.exposure.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.oblevo.double_.exposure.Globaleclass;
import com.oblevo.double_.exposure.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Share_fragment extends Fragment implements View.OnClickListener {

    View view;
    ImageView share_imageview, btn_save, btn_share;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.share_fragment, container, false);
        share_imageview = view.findViewById(R.id.share_image);
        btn_save = view.findViewById(R.id.save_btn);
        btn_share = view.findViewById(R.id.share_btn);

        // The finished picture is read from shared static state, set by Filters_Fragment's save.
        share_imageview.setImageBitmap(Globaleclass.filteredbitmap);

        btn_save.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Both buttons save first; a save that fails has already told the user, so nothing follows.
        File file = saveImage();
        if (file == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.save_btn:
                Toast.makeText(getActivity(), "Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.share_btn:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(share, "Share image"));
                break;
        }
    }

    /**
     * Writes the picture as a JPEG under a new name in the public Pictures folder and returns the
     * file, or shows a Toast and returns null when it cannot be written.
     */
    private File saveImage() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try {
            File file = File.createTempFile("double_exposure_", ".jpg", dir);
            FileOutputStream out = new FileOutputStream(file);
            Globaleclass.filteredbitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file;
        } catch (IOException e) {
            Toast.makeText(getActivity(), "Could not save the image", Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
