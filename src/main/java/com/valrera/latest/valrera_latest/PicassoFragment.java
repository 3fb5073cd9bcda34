package com.valrera.latest.valrera_latest;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows the picture of the group that Home20Activity holds: the bundled img_group_sam for
 * "@drawable/img_group_sam", else the icon URL, with img_group_sam while it loads or when it fails.
 */
public class PicassoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView iv_group_photo = (ImageView) inflater.inflate(R.layout.fragment_picasso, container, false);
        String photo_link = ((Home20Activity) getActivity()).getResult();
        if (photo_link.equals("@drawable/img_group_sam")) {
            iv_group_photo.setImageResource(R.drawable.img_group_sam);
        } else {
            Picasso.with(getActivity()).load(photo_link).placeholder(R.drawable.img_group_sam)
                    .error(R.drawable.img_group_sam).into(iv_group_photo);
        }
        return iv_group_photo;
    }
}
