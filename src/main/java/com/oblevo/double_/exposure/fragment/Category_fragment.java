/*
 * Builds a double-exposure picture from a back image and a front image shown in one square area,
 * then hands a snapshot of that area to the filters screen. Images come from gallery picks, which
 * always pass through a square-locked crop view, or for the back image from a horizontal list of
 * bundled drawables chosen by the category held in Globaleclass.btn_id. The click handler, the two
 * list listeners and onActivityResult share state: crop_back routes the next crop to the back or
 * front view, edit_back picks the target of the rotate, flip, opacity and edit tools, and three
 * integer flags toggle the panels. A tap on adjust_text1 or adjust_text2 has to come before the
 * edit tools, because those taps are what set edit_back. The effect list maps positions 1 to 7
 * onto PorterDuff modes in ProcessingBitmap, whose output is laid over both images in blend_image.
 */
package com.oblevo.double_.exposure.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.oblevo.double_.exposure.Effect_adapter;
import com.oblevo.double_.exposure.Globaleclass;
import com.oblevo.double_.exposure.R;
import com.oblevo.double_.exposure.Recycle_adapter;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so one onClick switch, keyed by view id, serves every button and
 * text view registered in onCreateView; list taps go through RecyclerItemClickListener instead.
 */
public class Category_fragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; onCreateView looks up every child view from it and returns it
     * to the fragment manager.
     */
    View view;
    /**
     * Static, so the reference is shared by every instance of this fragment and can be read from
     * other classes; each call to onCreateView overwrites it with the newly inflated view.
     */
    public static ImageView front_image;
    /**
     * Shown after every successful gallery pick with a 1:1 aspect lock; crop_btn reads the cropped
     * bitmap from it and hides it again.
     */
    CropImageView mcropImageView;
    /**
     * recyclerView lists the bundled back images of the current category, and effect_recycler
     * lists the names in effect_name_list; both start hidden and are filled with a new adapter
     * each time they are opened.
     */
    RecyclerView recyclerView, effect_recycler;
    /**
     * Its progress sets the alpha of the view chosen by edit_back; the change listener is attached
     * only when the opacity panel is opened.
     */
    SeekBar barOpacity_seekbar;
    /**
     * txt_adjust1 and txt_adjust2 are the taps that set edit_back to true and false, and they open
     * edit_linear.
     */
    TextView txt_title, txt_adjust1, txt_adjust2;
    ImageView btn_back_image, btn_front_image, btn_right_arrow, btn_crop, btn_rotate, btn_edit_photo, btn_opasity_photo, btn_effect_photo, rotate_btn2, flip_btn;
    /**
     * back_image and front_image hold the two layers; blend_image shows the output of
     * ProcessingBitmap and is hidden whenever a new image arrives or the opacity panel opens, so
     * it never shows a result older than the layers.
     */
    ImageView back_image, blend_image;
    LinearLayout classic_Lilayout_photo, classic_Lilayout_photo2, category_Lilayout_frame, category_Lilayout_photo, edit_linear;
    /**
     * Square container of the image views; its drawing cache becomes the picture handed to the
     * filters screen.
     */
    RelativeLayout relativeLayout_image;
    /**
     * frame_flag, opacity_flag and effect_flag are show/hide toggles for the frame list, the
     * opacity seekbar and the effect list. 0 means hidden and 1 means shown, and each tap on the
     * matching button flips the value; opening the effect list or the seekbar resets the flags of
     * the panels it hides.
     */
    private int frame_flag = 0;
    private int Alpha = 150;
    private int flag1 = 0;
    private int opacity_flag = 0;
    private int effect_flag = 0;
    int blendmode = 1;
    /**
     * edit_back picks which image the edit tools act on: true for the back image, false for the
     * front. crop_back tells crop_btn whether the crop view holds a back image (true) or a front
     * image (false). back_from_list is true when that back image was picked from the category
     * list, and false when it came from class_add_photo. All of these stay null until they are
     * first set.
     */
    Boolean recybool = false, edit_back, crop_back, back_from_list, recy_item_bool;
    /**
     * Request codes read in onActivityResult: 1 loads a back image and 2 a front image in
     * backg_btn mode, 3 loads a back image from position 0 of the frame list, and 4 loads a front
     * image in the category modes.
     */
    private int SELECT_PICTURE1 = 1;
    private int SELECT_PICTURE2 = 2;
    private int SELECT_PICTURE3 = 3;
    private int SELECT_PICTURE4 = 4;
    /**
     * bitmapcrop keeps the last cropped back image and bm_crop the last cropped front image; the
     * adjust_text handlers test them for null to decide whether to offer switching to the other
     * layer.
     */
    private Bitmap bitmapcrop;
    private Bitmap bm_crop;
    /**
     * Last result of ProcessingBitmap, replaced on each effect tap from position 1 to 7.
     */
    private Bitmap processedBitmap;
    /**
     * Each category has a pair of lists with eleven resource ids, galary_btn first in both, so
     * position 0 of the frame list is always the gallery tile and positions 1 to 10 are drawables.
     */
    ArrayList<Integer> animal_list, animal_list1, text_list, text_list1, cloud_list, cloud_list1, skycaper_list, skycaper_list1, levitation_list, levitation_list1, galaxy_list, galaxy_list1, artist_list, artist_list1;
    /**
     * Order must match the cases in ProcessingBitmap: index 0 is NORMAL and index n for n from 1
     * to 7 is the mode used by case n.
     */
    ArrayList<String> effect_name_list;
    private AdView mAdView;
    AttributeSet attrs;

    /**
     * Inflates the layout, loads the banner ad, looks up every view, hides all editing panels,
     * builds the drawable and effect lists, then registers the click and list listeners; the
     * square sizing of the image area is deferred until after layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.category_fragment, container, false);
        mAdView = view.findViewById(R.id.adView1);
        // A default ad request with no extra targeting; loadAd starts the fetch and does not block
        // the view setup.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mcropImageView = view.findViewById(R.id.cropImageView);
        recyclerView = view.findViewById(R.id.frame_recycler);
        effect_recycler = view.findViewById(R.id.effect_recycler);
        barOpacity_seekbar = view.findViewById(R.id.seekbar_opacity);
        txt_title = view.findViewById(R.id.action_title);
        txt_adjust1 = view.findViewById(R.id.adjust_text1);
        txt_adjust2 = view.findViewById(R.id.adjust_text2);
        btn_back_image = view.findViewById(R.id.back_image_btn1);
        btn_front_image = view.findViewById(R.id.front_image_btn2);
        btn_right_arrow = view.findViewById(R.id.rightarrow_btn);
        btn_crop = view.findViewById(R.id.crop_btn);
        btn_rotate = view.findViewById(R.id.rotate_btn1);
        btn_edit_photo = view.findViewById(R.id.edit_photo_btn);
        btn_opasity_photo = view.findViewById(R.id.opasity_photo_btn);
        btn_effect_photo = view.findViewById(R.id.effect_photo_btn);
        rotate_btn2 = view.findViewById(R.id.rotate_btn2);
        flip_btn = view.findViewById(R.id.flip_btn);
        back_image = view.findViewById(R.id.image_back);
        front_image = view.findViewById(R.id.image_front);
        blend_image = view.findViewById(R.id.image_blend);
        classic_Lilayout_photo = view.findViewById(R.id.class_add_photo);
        classic_Lilayout_photo2 = view.findViewById(R.id.class_add_photo2);
        category_Lilayout_frame = view.findViewById(R.id.categ_add_frame);
        category_Lilayout_photo = view.findViewById(R.id.categ_add_photo);
        edit_linear = view.findViewById(R.id.linear_edit);
        relativeLayout_image = view.findViewById(R.id.relative_image);

        // The editing controls start hidden; each one appears only after a tap or an activity
        // result reveals it, so the first screen shows just the add buttons and the title.
        recyclerView.setVisibility(View.GONE);
        effect_recycler.setVisibility(View.GONE);
        classic_Lilayout_photo.setVisibility(View.GONE);
        classic_Lilayout_photo2.setVisibility(View.GONE);
        edit_linear.setVisibility(View.GONE);
        txt_adjust1.setVisibility(View.GONE);
        txt_adjust2.setVisibility(View.GONE);
        mcropImageView.setVisibility(View.GONE);
        barOpacity_seekbar.setVisibility(View.GONE);
        btn_back_image.setVisibility(View.GONE);
        btn_front_image.setVisibility(View.GONE);
        btn_crop.setVisibility(View.GONE);
        btn_rotate.setVisibility(View.GONE);

        // The lists have to exist before any tap on categ_add_frame or effect_photo_btn, since
        // those handlers pass them straight into new adapters.
        create_effect_list();
        createanimallist();
        createanimallist1();
        createtextlist();
        createtextlist1();
        createcloudlist();
        createcloudlist1();
        createskycaperlist();
        createskycaperlist1();
        createlevitationlist();
        createlevitationlist1();
        creategalaxylist();
        creategalaxylist1();
        createartistlist();
        createartistlist1();

        // Title and mode both come from static Globaleclass fields set before this fragment is
        // shown.
        txt_title.setText(Globaleclass.titale_action);
        // Only backg_btn mode offers the two classic add buttons; in the category modes images are
        // added through categ_add_frame and categ_add_photo instead.
        if (Globaleclass.btn_id == R.id.backg_btn) {
            classic_Lilayout_photo.setVisibility(View.VISIBLE);
            classic_Lilayout_photo2.setVisibility(View.VISIBLE);
        }

        // All of these go to onClick, which tells them apart by view id; a view not listed here
        // never reaches that switch.
        classic_Lilayout_photo.setOnClickListener(this);
        classic_Lilayout_photo2.setOnClickListener(this);
        category_Lilayout_frame.setOnClickListener(this);
        category_Lilayout_photo.setOnClickListener(this);
        txt_adjust1.setOnClickListener(this);
        txt_adjust2.setOnClickListener(this);
        btn_crop.setOnClickListener(this);
        btn_back_image.setOnClickListener(this);
        btn_front_image.setOnClickListener(this);
        btn_edit_photo.setOnClickListener(this);
        btn_opasity_photo.setOnClickListener(this);
        btn_effect_photo.setOnClickListener(this);
        btn_right_arrow.setOnClickListener(this);
        btn_rotate.setOnClickListener(this);
        rotate_btn2.setOnClickListener(this);
        flip_btn.setOnClickListener(this);

        // post runs the block after the view has been laid out; done synchronously here,
        // getMeasuredWidth could still be 0 and the image area would collapse.
        relativeLayout_image.post(new Runnable() {
            @Override
            public void run() {
                // Make the image area square, using the measured width for both sides
                int width = relativeLayout_image.getMeasuredWidth();
                int height = relativeLayout_image.getMeasuredWidth();
                RelativeLayout.LayoutParams parms;
                // Width is passed for both sides, so a 1080-pixel-wide area becomes 1080 by 1080.
                parms = new RelativeLayout.LayoutParams(width, height);
                relativeLayout_image.setLayoutParams(parms);
            }
        });

        // Taps on the frame list: position 0 opens the gallery with request 3, positions 1 to 10
        // load a bundled drawable as the back image, and any higher position does nothing.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Position 0 holds galary_btn in every category list, so it always means a
                        // gallery pick rather than a drawable.
                        if (position == 0) {
                            Intent caterecy_galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(caterecy_galleryIntent, SELECT_PICTURE3);
                        }
                        if (position == 1) {
                            // recybool tells the adjust_text2 handler that a back image exists
                            // even though bitmapcrop is still null, since a list pick skips the
                            // crop view.
                            recybool = true;
                            // Hides any earlier blend result so the new back image is seen
                            // directly.
                            blend_image.setVisibility(View.GONE);
                            // The drawable id comes from Recycle_adapter.backgrimagelist at the
                            // tapped position, so that static list must hold at least position + 1
                            // entries, for example eleven entries for a tap on position 10.
                            back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                            btn_back_image.setVisibility(View.VISIBLE);
                            // The back thumbnail button is revealed and shows the same drawable,
                            // which gives the user a way to reach adjust_text1 later.
                            btn_back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                        }
                        if (position == 2) {
                            recybool = true;
                            blend_image.setVisibility(View.GONE);
                            back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                            btn_back_image.setVisibility(View.VISIBLE);
                            btn_back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                        }
                        if (position == 3) {
                            recybool = true;
                            blend_image.setVisibility(View.GONE);
                            back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                            btn_back_image.setVisibility(View.VISIBLE);
                            btn_back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                        }
                        if (position == 4) {
                            recybool = true;
                            blend_image.setVisibility(View.GONE);
                            back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                            btn_back_image.setVisibility(View.VISIBLE);
                            btn_back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                        }
                        if (position == 5) {
                            recybool = true;
                            blend_image.setVisibility(View.GONE);
                            back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                            btn_back_image.setVisibility(View.VISIBLE);
                            btn_back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                        }
                        if (position == 6) {
                            recybool = true;
                            blend_image.setVisibility(View.GONE);
                            back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                            btn_back_image.setVisibility(View.VISIBLE);
                            btn_back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                        }
                        if (position == 7) {
                            recybool = true;
                            blend_image.setVisibility(View.GONE);
                            back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                            btn_back_image.setVisibility(View.VISIBLE);
                            btn_back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                        }
                        if (position == 8) {
                            recybool = true;
                            blend_image.setVisibility(View.GONE);
                            back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                            btn_back_image.setVisibility(View.VISIBLE);
                            btn_back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                        }
                        if (position == 9) {
                            recybool = true;
                            blend_image.setVisibility(View.GONE);
                            back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                            btn_back_image.setVisibility(View.VISIBLE);
                            btn_back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                        }
                        if (position == 10) {
                            recybool = true;
                            blend_image.setVisibility(View.GONE);
                            back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                            btn_back_image.setVisibility(View.VISIBLE);
                            btn_back_image.setImageResource(Recycle_adapter.backgrimagelist.get(position));
                        }
                    }
                }));

        // Taps on the effect list: position 0 (NORMAL) only hides the blend overlay, while
        // positions 1 to 7 rebuild the blend with the mode of the same index and show it over the
        // layers.
        effect_recycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        if (position == 0) {
                            if (back_image != null && front_image != null) {
                                blend_image.setVisibility(View.GONE);
                            }
                        }
                        if (position == 1) {
                            if (back_image != null && front_image != null) {
                                // The list position is the mode selector, so a tap on position 3
                                // (ADD) calls ProcessingBitmap(3), which takes the ADD case.
                                processedBitmap = ProcessingBitmap(position);
                                if (processedBitmap != null) {
                                    // The overlay is made visible and given the new bitmap in the
                                    // same pass, so the previous result is never shown again.
                                    blend_image.invalidate();
                                    blend_image.setVisibility(View.VISIBLE);
                                    blend_image.setImageBitmap(processedBitmap);
                                } else {
                                    Toast.makeText(getActivity(), "Something wrong in processing!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Select both image!", Toast.LENGTH_LONG).show();
                            }
                        }

                        if (position == 2) {
                            if (back_image != null && front_image != null) {
                                processedBitmap = ProcessingBitmap(position);
                                if (processedBitmap != null) {
                                    blend_image.invalidate();
                                    blend_image.setVisibility(View.VISIBLE);
                                    blend_image.setImageBitmap(processedBitmap);
                                } else {
                                    Toast.makeText(getActivity(), "Something wrong in processing!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Select both image!", Toast.LENGTH_LONG).show();
                            }
                        }
                        if (position == 3) {
                            if (back_image != null && front_image != null) {
                                processedBitmap = ProcessingBitmap(position);
                                if (processedBitmap != null) {
                                    blend_image.invalidate();
                                    blend_image.setVisibility(View.VISIBLE);
                                    blend_image.setImageBitmap(processedBitmap);
                                } else {
                                    Toast.makeText(getActivity(), "Something wrong in processing!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Select both image!", Toast.LENGTH_LONG).show();
                            }
                        }
                        if (position == 4) {
                            if (back_image != null && front_image != null) {
                                processedBitmap = ProcessingBitmap(position);
                                if (processedBitmap != null) {
                                    blend_image.invalidate();
                                    blend_image.setVisibility(View.VISIBLE);
                                    blend_image.setImageBitmap(processedBitmap);
                                } else {
                                    Toast.makeText(getActivity(), "Something wrong in processing!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Select both image!", Toast.LENGTH_LONG).show();
                            }
                        }
                        if (position == 5) {
                            if (back_image != null && front_image != null) {
                                processedBitmap = ProcessingBitmap(position);
                                if (processedBitmap != null) {
                                    blend_image.invalidate();
                                    blend_image.setVisibility(View.VISIBLE);
                                    blend_image.setImageBitmap(processedBitmap);
                                } else {
                                    Toast.makeText(getActivity(), "Something wrong in processing!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Select both image!", Toast.LENGTH_LONG).show();
                            }
                        }
                        if (position == 6) {
                            if (back_image != null && front_image != null) {
                                processedBitmap = ProcessingBitmap(position);
                                if (processedBitmap != null) {
                                    blend_image.invalidate();
                                    blend_image.setVisibility(View.VISIBLE);
                                    blend_image.setImageBitmap(processedBitmap);
                                } else {
                                    Toast.makeText(getActivity(), "Something wrong in processing!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Select both image!", Toast.LENGTH_LONG).show();
                            }
                        }
                        if (position == 7) {
                            if (back_image != null && front_image != null) {
                                processedBitmap = ProcessingBitmap(position);
                                if (processedBitmap != null) {
                                    blend_image.invalidate();
                                    blend_image.setVisibility(View.VISIBLE);
                                    blend_image.setImageBitmap(processedBitmap);
                                } else {
                                    Toast.makeText(getActivity(), "Something wrong in processing!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Select both image!", Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                }));
        return view;
    }

    /**
     * Artist images for the frame list; paired with artist_list1 when the artist_btn category
     * opens the list.
     */
    private void createartistlist() {
        artist_list = new ArrayList<>();
        artist_list.add(R.drawable.galary_btn);
        artist_list.add(R.drawable.art1);
        artist_list.add(R.drawable.art2);
        artist_list.add(R.drawable.art3);
        artist_list.add(R.drawable.art4);
        artist_list.add(R.drawable.art5);
        artist_list.add(R.drawable.art6);
        artist_list.add(R.drawable.art7);
        artist_list.add(R.drawable.art8);
        artist_list.add(R.drawable.art9);
        artist_list.add(R.drawable.art10);
    }

    /**
     * Partner list of artist_list; both go to the same Recycle_adapter, with this one as the first
     * list argument.
     */
    private void createartistlist1() {
        artist_list1 = new ArrayList<>();
        artist_list1.add(R.drawable.galary_btn);
        artist_list1.add(R.drawable.bart1);
        artist_list1.add(R.drawable.bart2);
        artist_list1.add(R.drawable.bart3);
        artist_list1.add(R.drawable.bart4);
        artist_list1.add(R.drawable.bart5);
        artist_list1.add(R.drawable.bart6);
        artist_list1.add(R.drawable.bart7);
        artist_list1.add(R.drawable.bart8);
        artist_list1.add(R.drawable.bart9);
        artist_list1.add(R.drawable.bart10);
    }

    /**
     * Galaxy images; used together with galaxy_list1 when Globaleclass.btn_id is galaxy_btn.
     */
    private void creategalaxylist() {
        galaxy_list = new ArrayList<>();
        galaxy_list.add(R.drawable.galary_btn);
        galaxy_list.add(R.drawable.gal1);
        galaxy_list.add(R.drawable.gal2);
        galaxy_list.add(R.drawable.gal3);
        galaxy_list.add(R.drawable.gal4);
        galaxy_list.add(R.drawable.gal5);
        galaxy_list.add(R.drawable.gal6);
        galaxy_list.add(R.drawable.gal7);
        galaxy_list.add(R.drawable.gal8);
        galaxy_list.add(R.drawable.gal9);
        galaxy_list.add(R.drawable.gal10);
    }

    /**
     * Partner list of galaxy_list, passed first to the adapter.
     */
    private void creategalaxylist1() {
        galaxy_list1 = new ArrayList<>();
        galaxy_list1.add(R.drawable.galary_btn);
        galaxy_list1.add(R.drawable.bgal1);
        galaxy_list1.add(R.drawable.bgal2);
        galaxy_list1.add(R.drawable.bgal3);
        galaxy_list1.add(R.drawable.bgal4);
        galaxy_list1.add(R.drawable.bgal5);
        galaxy_list1.add(R.drawable.bgal6);
        galaxy_list1.add(R.drawable.bgal7);
        galaxy_list1.add(R.drawable.bgal8);
        galaxy_list1.add(R.drawable.bgal9);
        galaxy_list1.add(R.drawable.bgal10);
    }

    /**
     * Levitation images; opened with levitation_list1 for the levita_btn category.
     */
    private void createlevitationlist() {
        levitation_list = new ArrayList<>();
        levitation_list.add(R.drawable.galary_btn);
        levitation_list.add(R.drawable.levi1);
        levitation_list.add(R.drawable.levi2);
        levitation_list.add(R.drawable.levi3);
        levitation_list.add(R.drawable.levi4);
        levitation_list.add(R.drawable.levi5);
        levitation_list.add(R.drawable.levi6);
        levitation_list.add(R.drawable.levi7);
        levitation_list.add(R.drawable.levi8);
        levitation_list.add(R.drawable.levi9);
        levitation_list.add(R.drawable.levi10);
    }

    /**
     * Partner list of levitation_list.
     */
    private void createlevitationlist1() {
        levitation_list1 = new ArrayList<>();
        levitation_list1.add(R.drawable.galary_btn);
        levitation_list1.add(R.drawable.blevi1);
        levitation_list1.add(R.drawable.blevi2);
        levitation_list1.add(R.drawable.blevi3);
        levitation_list1.add(R.drawable.blevi4);
        levitation_list1.add(R.drawable.blevi5);
        levitation_list1.add(R.drawable.blevi6);
        levitation_list1.add(R.drawable.blevi7);
        levitation_list1.add(R.drawable.blevi8);
        levitation_list1.add(R.drawable.blevi9);
        levitation_list1.add(R.drawable.blevi10);
    }

    /**
     * Partner list of skycaper_list, passed first to the adapter for the skycap_btn category.
     */
    private void createskycaperlist1() {
        skycaper_list1 = new ArrayList<>();
        skycaper_list1.add(R.drawable.galary_btn);
        skycaper_list1.add(R.drawable.bsky1);
        skycaper_list1.add(R.drawable.bsky2);
        skycaper_list1.add(R.drawable.bsky3);
        skycaper_list1.add(R.drawable.bsky4);
        skycaper_list1.add(R.drawable.bsky5);
        skycaper_list1.add(R.drawable.bsky6);
        skycaper_list1.add(R.drawable.bsky7);
        skycaper_list1.add(R.drawable.bsky8);
        skycaper_list1.add(R.drawable.bsky9);
        skycaper_list1.add(R.drawable.bsky10);
    }

    /**
     * Skyscraper images, shown when Globaleclass.btn_id is skycap_btn.
     */
    private void createskycaperlist() {
        skycaper_list = new ArrayList<>();
        skycaper_list.add(R.drawable.galary_btn);
        skycaper_list.add(R.drawable.sky1);
        skycaper_list.add(R.drawable.sky2);
        skycaper_list.add(R.drawable.sky3);
        skycaper_list.add(R.drawable.sky4);
        skycaper_list.add(R.drawable.sky5);
        skycaper_list.add(R.drawable.sky6);
        skycaper_list.add(R.drawable.sky7);
        skycaper_list.add(R.drawable.sky8);
        skycaper_list.add(R.drawable.sky9);
        skycaper_list.add(R.drawable.sky10);
    }

    /**
     * Partner list of text_list for the text_btn category.
     */
    private void createtextlist1() {
        text_list1 = new ArrayList<>();
        text_list1.add(R.drawable.galary_btn);
        text_list1.add(R.drawable.btext1);
        text_list1.add(R.drawable.btext2);
        text_list1.add(R.drawable.btext3);
        text_list1.add(R.drawable.btext4);
        text_list1.add(R.drawable.btext5);
        text_list1.add(R.drawable.btext6);
        text_list1.add(R.drawable.btext7);
        text_list1.add(R.drawable.btext8);
        text_list1.add(R.drawable.btext9);
        text_list1.add(R.drawable.btext10);
    }

    /**
     * Text images; the two text lists reach the adapter together.
     */
    private void createtextlist() {
        text_list = new ArrayList<>();
        text_list.add(R.drawable.galary_btn);
        text_list.add(R.drawable.text1);
        text_list.add(R.drawable.text2);
        text_list.add(R.drawable.text3);
        text_list.add(R.drawable.text4);
        text_list.add(R.drawable.text5);
        text_list.add(R.drawable.text6);
        text_list.add(R.drawable.text7);
        text_list.add(R.drawable.text8);
        text_list.add(R.drawable.text9);
        text_list.add(R.drawable.text10);
    }

    /**
     * Partner list of cloud_list for the cloud_btn category.
     */
    private void createcloudlist1() {
        cloud_list1 = new ArrayList<>();
        cloud_list1.add(R.drawable.galary_btn);
        cloud_list1.add(R.drawable.bcloud1);
        cloud_list1.add(R.drawable.bcloud2);
        cloud_list1.add(R.drawable.bcloud3);
        cloud_list1.add(R.drawable.bcloud4);
        cloud_list1.add(R.drawable.bcloud5);
        cloud_list1.add(R.drawable.bcloud6);
        cloud_list1.add(R.drawable.bcloud7);
        cloud_list1.add(R.drawable.bcloud8);
        cloud_list1.add(R.drawable.bcloud9);
        cloud_list1.add(R.drawable.bcloud10);
    }

    /**
     * Cloud images, shown when Globaleclass.btn_id is cloud_btn.
     */
    private void createcloudlist() {
        cloud_list = new ArrayList<>();
        cloud_list.add(R.drawable.galary_btn);
        cloud_list.add(R.drawable.cloud1);
        cloud_list.add(R.drawable.cloud2);
        cloud_list.add(R.drawable.cloud3);
        cloud_list.add(R.drawable.cloud4);
        cloud_list.add(R.drawable.cloud5);
        cloud_list.add(R.drawable.cloud6);
        cloud_list.add(R.drawable.cloud7);
        cloud_list.add(R.drawable.cloud8);
        cloud_list.add(R.drawable.cloud9);
        cloud_list.add(R.drawable.cloud10);
    }

    /**
     * Renders both views into a new bitmap: each view's drawing cache is copied through its own
     * transform matrix, the back copy is drawn first, and the front copy is painted over it
     * through a shader with the PorterDuff mode chosen by value. The canvas is as wide and as tall
     * as the larger of the two drawing caches; for example, caches of 1080x1080 and 1080x900 give
     * a 1080x1080 result.
     */
    private Bitmap ProcessingBitmap(int value) {
        // The view is invalidated before the cache is built so the snapshot follows its latest
        // drawable, alpha and rotation.
        back_image.invalidate();
        // getMatrix is the view's own transform, so rotations from rotate_btn2 and flips from
        // flip_btn are applied to the copied pixels.
        Matrix m = back_image.getMatrix();
        back_image.buildDrawingCache();
        Bitmap b = back_image.getDrawingCache();
        // filter set to true smooths the pixels when the matrix rotates or scales them.
        Bitmap bm1 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);

        // The front view goes through the same steps as the back view, so its rotation and flip
        // are applied to bm2 as well.
        front_image.invalidate();
        Matrix n = front_image.getMatrix();
        front_image.buildDrawingCache();
        Bitmap c = front_image.getDrawingCache();
        Bitmap bm2 = Bitmap.createBitmap(c, 0, 0, c.getWidth(), c.getHeight(), n, true);

        int w, h;
        // Width and height are taken from the caches b and c, before any matrix is applied, and
        // each one is the larger of the two.
        if (b.getWidth() >= c.getWidth()) {
            w = b.getWidth();
        } else {
            w = c.getWidth();
        }
        if (b.getHeight() >= c.getHeight()) {
            h = b.getHeight();
        } else {
            h = c.getHeight();
        }

        // getConfig can return null for bitmaps whose format is not a public config; ARGB_8888 is
        // the fallback and keeps an alpha channel.
        Bitmap.Config config = bm1.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap newBitmap = Bitmap.createBitmap(w, h, config);
        Canvas newCanvas = new Canvas(newBitmap);
        // The back copy is drawn plainly at the origin first; it is the destination that the mode
        // in the paint combines with.
        newCanvas.drawBitmap(bm1, 0, 0, null);
        Paint paint = new Paint();

        // Each case from 1 to 7 sets one mode; any other value sets none, so the paint keeps its
        // default mode and the front is drawn over the back without blending.
        switch (value) {
            case 1:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                break;
            case 2:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                break;
            case 3:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                break;
            case 4:
                // DST keeps the destination, so the result shows only the back copy in the area
                // the front covers.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST));
                break;
            case 5:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                break;
            case 6:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                break;
            case 7:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
                break;
        }
        // The shader starts at the canvas origin, so the front's top-left corner lines up with the
        // back's; CLAMP would stretch edge pixels outside bm2, but the rectangle below stays
        // within bm2.
        paint.setShader(new BitmapShader(bm2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Only the rectangle the size of bm2 is blended; any part of the back copy outside it
        // stays as drawn at the origin.
        newCanvas.drawRect(0, 0, bm2.getWidth(), bm2.getHeight(), paint);
        return newBitmap;
    }

    /**
     * Short-duration toast helper using the host activity as context.
     */
    void Print_Toast(String value) {
        Toast.makeText(getActivity(), value, Toast.LENGTH_SHORT).show();
    }

    /**
     * Names shown by Effect_adapter; a tap at index i triggers ProcessingBitmap(i) for i from 1 to
     * 7, while index 0 just hides the blend.
     */
    private void create_effect_list() {
        effect_name_list = new ArrayList<>();
        effect_name_list.add("NORMAL");
        effect_name_list.add("DARKEN");
        effect_name_list.add("MULTIPLY");
        effect_name_list.add("ADD");
        effect_name_list.add("DST");
        effect_name_list.add("LIGHTEN");
        effect_name_list.add("OVERLAY");
        effect_name_list.add("SCREEN");
    }

    /**
     * Scene images paired with animal_list; the first list argument when the animal_btn category
     * opens the frame list.
     */
    private void createanimallist1() {
        animal_list1 = new ArrayList<>();
        animal_list1.add(R.drawable.galary_btn);
        animal_list1.add(R.drawable.bscen1);
        animal_list1.add(R.drawable.bscen2);
        animal_list1.add(R.drawable.bscen3);
        animal_list1.add(R.drawable.bscen4);
        animal_list1.add(R.drawable.bscen5);
        animal_list1.add(R.drawable.bscen6);
        animal_list1.add(R.drawable.bscen7);
        animal_list1.add(R.drawable.bscen8);
        animal_list1.add(R.drawable.bscen9);
        animal_list1.add(R.drawable.bscen10);
    }

    /**
     * Scene images for the animal_btn category, with galary_btn first like every other list.
     */
    private void createanimallist() {
        animal_list = new ArrayList<>();
        animal_list.add(R.drawable.galary_btn);
        animal_list.add(R.drawable.scen1);
        animal_list.add(R.drawable.scen2);
        animal_list.add(R.drawable.scen3);
        animal_list.add(R.drawable.scen4);
        animal_list.add(R.drawable.scen5);
        animal_list.add(R.drawable.scen6);
        animal_list.add(R.drawable.scen7);
        animal_list.add(R.drawable.scen8);
        animal_list.add(R.drawable.scen9);
        animal_list.add(R.drawable.scen10);
    }


    /**
     * Turns a single tap on a RecyclerView child into onItemClick(child, adapter position) without
     * consuming the touch, so the list can still scroll. Being a static nested class, it keeps no
     * fragment reference of its own; only the listener passed in does.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        private OnItemClickListener mListener;
        GestureDetector mGestureDetector;

        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }

        public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
            mListener = listener;
            // onSingleTapUp returns true, while the other callbacks of SimpleOnGestureListener
            // return false, so onTouchEvent reports true only for the up event that ends a tap and
            // not for scrolls or flings.
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            // Child under the touch point, or null when the touch lands on empty space between or
            // after items.
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                // getChildAdapterPosition can return NO_POSITION (-1) while the list is changing;
                // neither listener in this fragment acts on -1.
                mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            }
            // Returns false on every event, so the RecyclerView keeps handling scrolling and
            // onTouchEvent below is never called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Maps the seekbar progress to view alpha by dividing by 255 and applies it to the view picked
     * by edit_back; for example, progress 51 gives alpha 0.2.
     */
    SeekBar.OnSeekBarChangeListener barOpacityOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (edit_back == true) {
                // The cast to float comes before the division; integer division would round every
                // progress below 255 down to 0 and hide the view.
                back_image.setAlpha((float) progress / 255);
            }
            if (edit_back == false) {
                front_image.setAlpha((float) progress / 255);
            }
        }
    };

    /**
     * One switch on the tapped view's id; each case either starts a gallery pick, toggles a panel,
     * changes the edit target, or moves a transform onto a view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_add_photo:
                //For backimage
                Intent backgalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result returns in onActivityResult under SELECT_PICTURE1, which opens the
                // crop view with crop_back set to true.
                startActivityForResult(backgalleryIntent, SELECT_PICTURE1);
                break;

            case R.id.class_add_photo2:
                //For frontimage
                Intent frontgalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request 2 comes back as a crop of the front image, since that branch sets
                // crop_back to false.
                startActivityForResult(frontgalleryIntent, SELECT_PICTURE2);
                break;

            case R.id.categ_add_photo:
                //For cate
                Intent category_galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request 4 also crops into the front image; it is the front-image path of the
                // category modes.
                startActivityForResult(category_galleryIntent, SELECT_PICTURE4);
                break;

            // Shows or hides the frame list for the category held in Globaleclass.btn_id. All
            // categories share frame_flag, and only the branch matching btn_id runs. A new adapter
            // and layout manager are set each time the list is opened.
            case R.id.categ_add_frame:
                //For category frames
                if (Globaleclass.btn_id == R.id.animal_btn) {
                    if (frame_flag == 0) {
                        frame_flag = 1;
                        recyclerView.setVisibility(View.VISIBLE);
                        // A new adapter is built on each opening, with the category's second list
                        // passed first, so changes to the lists appear the next time the list
                        // opens.
                        Recycle_adapter recycle_adapter = new Recycle_adapter(getActivity(), animal_list1, animal_list);
                        recyclerView.setAdapter(recycle_adapter);
                        // Horizontal, not reversed, so position 0 (the gallery tile) sits at the
                        // left edge.
                        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(horizontalLayoutManagaer);
                    } else {
                        // Closing only hides the list; the adapter stays attached until the next
                        // opening replaces it.
                        frame_flag = 0;
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                if (Globaleclass.btn_id == R.id.text_btn) {
                    if (frame_flag == 0) {
                        frame_flag = 1;
                        recyclerView.setVisibility(View.VISIBLE);
                        Recycle_adapter recycle_adapter = new Recycle_adapter(getActivity(), text_list1, text_list);
                        recyclerView.setAdapter(recycle_adapter);
                        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(horizontalLayoutManagaer);
                    } else {
                        frame_flag = 0;
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                if (Globaleclass.btn_id == R.id.skycap_btn) {
                    if (frame_flag == 0) {
                        frame_flag = 1;
                        recyclerView.setVisibility(View.VISIBLE);
                        Recycle_adapter recycle_adapter = new Recycle_adapter(getActivity(), skycaper_list1, skycaper_list);
                        recyclerView.setAdapter(recycle_adapter);
                        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(horizontalLayoutManagaer);
                    } else {
                        frame_flag = 0;
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                if (Globaleclass.btn_id == R.id.cloud_btn) {
                    if (frame_flag == 0) {
                        frame_flag = 1;
                        recyclerView.setVisibility(View.VISIBLE);
                        Recycle_adapter recycle_adapter = new Recycle_adapter(getActivity(), cloud_list1, cloud_list);
                        recyclerView.setAdapter(recycle_adapter);
                        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(horizontalLayoutManagaer);
                    } else {
                        frame_flag = 0;
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                if (Globaleclass.btn_id == R.id.levita_btn) {
                    if (frame_flag == 0) {
                        frame_flag = 1;
                        recyclerView.setVisibility(View.VISIBLE);
                        Recycle_adapter recycle_adapter = new Recycle_adapter(getActivity(),levitation_list1,levitation_list);
                        recyclerView.setAdapter(recycle_adapter);
                        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(horizontalLayoutManagaer);
                    } else {
                        frame_flag = 0;
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                if (Globaleclass.btn_id == R.id.galaxy_btn) {
                    if (frame_flag == 0) {
                        frame_flag = 1;
                        recyclerView.setVisibility(View.VISIBLE);
                        Recycle_adapter recycle_adapter = new Recycle_adapter(getActivity(), galaxy_list1,galaxy_list);
                        recyclerView.setAdapter(recycle_adapter);
                        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(horizontalLayoutManagaer);
                    } else {
                        frame_flag = 0;
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                if (Globaleclass.btn_id == R.id.artist_btn) {
                    if (frame_flag == 0) {
                        frame_flag = 1;
                        recyclerView.setVisibility(View.VISIBLE);
                        Recycle_adapter recycle_adapter = new Recycle_adapter(getActivity(), artist_list1,artist_list);
                        recyclerView.setAdapter(recycle_adapter);
                        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(horizontalLayoutManagaer);
                    } else {
                        frame_flag = 0;
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.effect_photo_btn:
                // Opening the effect list hides the seekbar but leaves the frame list as it is.
                if (effect_flag == 0) {
                    effect_flag = 1;
                    opacity_flag = 0;
                    barOpacity_seekbar.setVisibility(View.GONE);
                    effect_recycler.setVisibility(View.VISIBLE);
                    // The adapter is recreated on every opening from effect_name_list, whose order
                    // must stay aligned with the cases in ProcessingBitmap.
                    Effect_adapter effect_adapter = new Effect_adapter(getActivity(), effect_name_list);
                    effect_recycler.setAdapter(effect_adapter);
                    LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    effect_recycler.setLayoutManager(horizontalLayoutManagaer);
                } else {
                    effect_flag = 0;
                    effect_recycler.setVisibility(View.GONE);
                }
                break;

            case R.id.opasity_photo_btn:
                // Opening the seekbar hides the blend overlay and both lists, and resets their
                // flags so that the next tap on either of their buttons opens the list rather than
                // closing it.
                if (opacity_flag == 0) {
                    opacity_flag = 1;
                    frame_flag = 0;
                    effect_flag = 0;
                    blend_image.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    effect_recycler.setVisibility(View.GONE);
                    barOpacity_seekbar.setVisibility(View.VISIBLE);
                    // The listener is attached again on every opening; it reads edit_back on each
                    // progress change, so switching the target with adjust_text1 or adjust_text2
                    // redirects the seekbar at once.
                    barOpacity_seekbar.setOnSeekBarChangeListener(barOpacityOnSeekBarChangeListener);
                } else {
                    opacity_flag = 0;
                    barOpacity_seekbar.setVisibility(View.GONE);
                }
                break;

            // The back thumbnail hides the edit row, both lists and the seekbar, then offers
            // adjust_text1 to make the back image the edit target.
            case R.id.back_image_btn1:
                edit_linear.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                effect_recycler.setVisibility(View.GONE);
                barOpacity_seekbar.setVisibility(View.GONE);
                txt_adjust1.setVisibility(View.VISIBLE);
                break;

            // The front thumbnail does the same for adjust_text2, except that it leaves the frame
            // list's visibility unchanged.
            case R.id.front_image_btn2:
                edit_linear.setVisibility(View.GONE);
                effect_recycler.setVisibility(View.GONE);
                barOpacity_seekbar.setVisibility(View.GONE);
                txt_adjust2.setVisibility(View.VISIBLE);
                break;

            case R.id.adjust_text1:
                // Net effect: adjust_text1 is hidden and the edit row is shown; adjust_text2 is
                // shown too only when a cropped front image exists, giving a way to switch to the
                // front layer.
                edit_back = true;
                if (bm_crop != null) {
                    txt_adjust1.setVisibility(View.GONE);
                    txt_adjust2.setVisibility(View.VISIBLE);
                    edit_linear.setVisibility(View.VISIBLE);
                }
                txt_adjust1.setVisibility(View.GONE);
                edit_linear.setVisibility(View.VISIBLE);
                break;

            case R.id.adjust_text2:
                // Mirrors adjust_text1: adjust_text1 is shown again only when a back image exists,
                // either cropped or picked from the list, and the frame list is hidden.
                edit_back = false;
                if (bitmapcrop != null || recybool == true) {
                    txt_adjust1.setVisibility(View.VISIBLE);
                    txt_adjust2.setVisibility(View.GONE);
                    edit_linear.setVisibility(View.VISIBLE);
                }
                txt_adjust2.setVisibility(View.GONE);
                edit_linear.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                break;

            case R.id.rightarrow_btn:
                // The drawing cache of the container includes every visible child, so the snapshot
                // holds the blend overlay whenever it is showing.
                relativeLayout_image.invalidate();
                relativeLayout_image.buildDrawingCache();
                Bitmap b = relativeLayout_image.getDrawingCache();
                // The snapshot is stored in the static Globaleclass.blendedbitmap, where the next
                // screen picks it up, scaled to the container's measured width and height.
                Globaleclass.blendedbitmap = Bitmap.createScaledBitmap(b, relativeLayout_image.getMeasuredWidth(), relativeLayout_image.getMeasuredHeight(), true);
                //moving to filter fragment
                Filters_Fragment filters_fragment = new Filters_Fragment();
                FragmentManager filters_fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction filters_fragmentTransaction = filters_fragmentManager.beginTransaction();
                // The transaction replaces whatever is in R.id.frame and is not added to the back
                // stack, so pressing back does not return to this fragment.
                filters_fragmentTransaction.replace(R.id.frame, filters_fragment);
                filters_fragmentTransaction.commit();
                break;

            // In backg_btn mode both images come from the gallery. In the other modes, the back
            // image is chosen from the frame list and the front image from the gallery (request
            // 4). edit_back must already be set when this runs.
            case R.id.edit_photo_btn:
                //For edit photo
                if (Globaleclass.btn_id == R.id.backg_btn) {
                    if (edit_back == true) {
                        Intent backgalleryIntent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(backgalleryIntent1, SELECT_PICTURE1);
                    }
                    if (edit_back == false) {
                        Intent frontgalleryIntent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(frontgalleryIntent1, SELECT_PICTURE2);
                    }
                } else {
                    if (edit_back == true) {
                        // In the category modes the back image is changed by reopening the frame
                        // list, with the seekbar, effect list and edit row hidden so the list is
                        // the only panel in view.
                        recyclerView.setVisibility(View.VISIBLE);
                        barOpacity_seekbar.setVisibility(View.GONE);
                        effect_recycler.setVisibility(View.GONE);
                        edit_linear.setVisibility(View.GONE);
                    }
                    if (edit_back == false) {
                        // The front image in the category modes always comes from the gallery
                        // through request 4, which crops into front_image.
                        Intent category_galleryIntent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(category_galleryIntent1, SELECT_PICTURE4);
                    }
                }
                break;

            case R.id.rotate_btn1:
                // Turns the picture in the crop view by 90 degrees per tap, so the crop is taken
                // from the turned picture.
                mcropImageView.rotateImage(90);
                break;

            case R.id.rotate_btn2:
                // Rotates the view, not its pixels, by 90 degrees per tap, so 270 becomes 360;
                // ProcessingBitmap picks the angle up through the view matrix.
                if (edit_back == true) {
                    back_image.setRotation(back_image.getRotation() + 90);
                }
                if (edit_back == false) {
                    front_image.setRotation(front_image.getRotation() + 90);
                }
                break;

            case R.id.flip_btn:
                // Adding 180 to rotationY mirrors the view left to right; a second tap brings it
                // to 360, which looks the same as 0.
                if (edit_back == true) {
                    back_image.setRotationY(back_image.getRotationY() + 180);
                }
                if (edit_back == false) {
                    front_image.setRotationY(front_image.getRotationY() + 180);
                }
                break;

            // crop_back, set in onActivityResult, tells which image the crop view holds. The back
            // path reveals the right arrow and, only for a classic pick (back_from_list false),
            // adjust_text1. The front path always reveals adjust_text2.
            case R.id.crop_btn:
                if (crop_back == true) {
                    // The crop window was locked to 1:1 in onActivityResult, so the cropped back
                    // image is square.
                    bitmapcrop = mcropImageView.getCroppedImage();
                    mcropImageView.setVisibility(View.GONE);
                    back_image.setImageBitmap(bitmapcrop);
                    btn_back_image.setVisibility(View.VISIBLE);
                    btn_back_image.setImageBitmap(bitmapcrop);
                    // The crop controls go away and the right arrow returns, since a cropped image
                    // is now in place.
                    btn_crop.setVisibility(View.GONE);
                    btn_rotate.setVisibility(View.GONE);
                    btn_right_arrow.setVisibility(View.VISIBLE);
                    // Compared with a Boolean, this comparison throws if back_from_list is still
                    // null; onActivityResult sets it on both back-image requests, which also set
                    // crop_back to true.
                    if (back_from_list == false) {
                        txt_adjust1.setVisibility(View.VISIBLE);
                    }
                }
                if (crop_back == false) {
                    // Same steps for the front layer, and the front thumbnail is revealed so the
                    // user can reach adjust_text2 later.
                    bm_crop = mcropImageView.getCroppedImage();
                    mcropImageView.setVisibility(View.GONE);
                    front_image.setImageBitmap(bm_crop);
                    btn_front_image.setVisibility(View.VISIBLE);
                    btn_front_image.setImageBitmap(bm_crop);
                    txt_adjust2.setVisibility(View.VISIBLE);
                    btn_crop.setVisibility(View.GONE);
                    btn_rotate.setVisibility(View.GONE);
                    btn_right_arrow.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * All four requests follow the same steps: resolve the file path, decode it, hide the blend
     * overlay, show the crop view locked to a square, and swap the right arrow for the crop and
     * rotate buttons. They then set crop_back, plus back_from_list for the two back-image
     * requests. A cancelled pick or a null Intent leaves every view and flag as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PICTURE1) {
            if (resultCode == Activity.RESULT_OK) {
                 if (data != null) {
                    // The path comes from the MediaStore DATA column, and BitmapFactory.decodeFile
                    // reads the full image from that file at its stored size.
                    String path = getPathFromCameraData(data, getActivity());
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    blend_image.setVisibility(View.GONE);
                    mcropImageView.setVisibility(View.VISIBLE);
                    mcropImageView.setImageBitmap(bitmap);
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    mcropImageView.setFixedAspectRatio(true);
                    // Passing the screen width for both terms gives a 1:1 ratio, for example
                    // 1080:1080, which makes the crop square like the image area.
                    mcropImageView.setAspectRatio(screenWidth, screenWidth);
                    btn_right_arrow.setVisibility(View.GONE);
                    btn_crop.setVisibility(View.VISIBLE);
                    btn_rotate.setVisibility(View.VISIBLE);
                    // Routes the next crop_btn tap to back_image.
                    crop_back = true;
                    // back_from_list false marks a classic back pick, which makes crop_btn show
                    // adjust_text1 afterwards.
                    back_from_list = false;
                }
            }
        }
        if (requestCode == SELECT_PICTURE2) {
            if (resultCode == Activity.RESULT_OK) {
                 if (data != null) {
                    // Same steps as request 1, but crop_back becomes false, so the crop goes to
                    // front_image.
                    String path = getPathFromCameraData1(data, getActivity());
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    blend_image.setVisibility(View.GONE);
                    mcropImageView.setVisibility(View.VISIBLE);
                    mcropImageView.setImageBitmap(bitmap);
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    mcropImageView.setFixedAspectRatio(true);
                    mcropImageView.setAspectRatio(screenWidth, screenWidth);
                    btn_right_arrow.setVisibility(View.GONE);
                    btn_crop.setVisibility(View.VISIBLE);
                    btn_rotate.setVisibility(View.VISIBLE);
                    // Only crop_back changes here. back_from_list keeps its last value, which
                    // crop_btn does not read on the front path.
                    crop_back = false;
                }
            }
        }
        //For category recylerview
        if (requestCode == SELECT_PICTURE3) {
            if (resultCode == Activity.RESULT_OK) {
                 if (data != null) {
                    // Reached from position 0 of the frame list; the gallery image replaces the
                    // bundled back image once cropped.
                    String path = getPathFromCameraData2(data, getActivity());
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    blend_image.setVisibility(View.GONE);
                    mcropImageView.setVisibility(View.VISIBLE);
                    mcropImageView.setImageBitmap(bitmap);
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    mcropImageView.setFixedAspectRatio(true);
                    mcropImageView.setAspectRatio(screenWidth, screenWidth);
                    btn_right_arrow.setVisibility(View.GONE);
                    btn_crop.setVisibility(View.VISIBLE);
                    btn_rotate.setVisibility(View.VISIBLE);
                    crop_back = true;
                    // back_from_list true marks a back image started from the category list, so
                    // crop_btn does not show adjust_text1 for it.
                    back_from_list = true;
                }
            }
        }
        //Forgallery cate background
        if (requestCode == SELECT_PICTURE4) {
            if (resultCode == Activity.RESULT_OK) {
                 if (data != null) {
                    // Reached from categ_add_photo or from edit_photo_btn with edit_back false in
                    // a category mode.
                    String path = getPathFromCameraData3(data, getActivity());
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    blend_image.setVisibility(View.GONE);
                    mcropImageView.setVisibility(View.VISIBLE);
                    mcropImageView.setImageBitmap(bitmap);
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    mcropImageView.setFixedAspectRatio(true);
                    mcropImageView.setAspectRatio(screenWidth, screenWidth);
                    btn_right_arrow.setVisibility(View.GONE);
                    btn_crop.setVisibility(View.VISIBLE);
                    btn_rotate.setVisibility(View.VISIBLE);
                    crop_back = false;
                }
            }
        }
    }

    /**
     * Looks up the file path of the picked image in the MediaStore DATA column, reading the first
     * row only, or null when there is no row or no such column. getPathFromCameraData1 to
     * getPathFromCameraData3 do the same. The picked URI must be one the content resolver answers.
     */
    private String getPathFromCameraData(Intent data, FragmentActivity context) {
        // The URI of the item the picker returned, queried for just its DATA column.
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(
                selectedImage, filePathColumn, null, null, null);
        // moveToFirst returns false on an empty cursor, and the ternary below then yields null
        // instead of reading a missing row.
        boolean found = cursor.moveToFirst();
        // getColumnIndex returns -1 when the provider has no DATA column, which the ternary also
        // turns into null.
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        // The cursor is closed before returning, on both the found and the not-found paths.
        cursor.close();
        return picturePath;
    }

    /**
     * Serves request 2.
     */
    private String getPathFromCameraData1(Intent data, FragmentActivity context) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(
                selectedImage, filePathColumn, null, null, null);
        boolean found = cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        cursor.close();
        return picturePath;
    }

    /**
     * Serves request 3, the gallery tile of the frame list.
     */
    private String getPathFromCameraData2(Intent data, FragmentActivity context) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(
                selectedImage, filePathColumn, null, null, null);
        boolean found = cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        cursor.close();
        return picturePath;
    }

    /**
     * Serves request 4, the front-image pick in the category modes.
     */
    private String getPathFromCameraData3(Intent data, FragmentActivity context) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(
                selectedImage, filePathColumn, null, null, null);
        boolean found = cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        cursor.close();
        return picturePath;
    }


    /**
     * Angle in degrees of the line from the second pointer to the first, from atan2 of the
     * coordinate differences, in the range -180 to 180; for example, dx 10 and dy 10 give 45. The
     * event must carry at least two pointers, since MotionEvent throws for an index it does not
     * hold.
     */
    private float rotationStk(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    // Determine the spacing between the first two fingers
    private float spacingStk(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Euclidean distance; for example, differences of 3 and 4 give 5.
        return (float) Math.sqrt(x * x + y * y);
    }

    // Calculate the mid point of the first two fingers
    private void midPointStk(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        // Writes into the caller's PointF rather than returning a new one; pointers at (100, 200)
        // and (300, 400) give (200, 300).
        point.set(x / 2, y / 2);
    }

}
