/*
 * Shows the picture held in Globaleclass.blendedbitmap, lets the user either run pixel effects on
 * it or lay movable stickers over it, and saves the combined result for the share screen. Two
 * buttons fill one horizontal RecyclerView with either the filter thumbnails or the sticker
 * thumbnails, and set filter_bool. The item-tap listener reads filter_bool to decide whether a
 * tapped position runs an ImageProcessor effect or calls setImage. setImage adds a new ImageView
 * to the square container, with a touch listener that drags, scales and rotates it through matrix
 * fields shared by all stickers. The save button captures the container, stickers included, into
 * Globaleclass.filteredbitmap and swaps in Share_fragment.
 */
package com.oblevo.double_.exposure.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mukesh.image_processing.ImageProcessor;
import com.oblevo.double_.exposure.Globaleclass;
import com.oblevo.double_.exposure.R;
import com.oblevo.double_.exposure.Recycle_adapter;

import java.util.ArrayList;

public class Filters_Fragment extends Fragment implements View.OnClickListener {
    /**
     * Thumbnail ids for filter mode; index n is the position the tap handler treats as filter n,
     * so the order here must match the position cases.
     */
    ArrayList<Integer> filter_list;
    ArrayList<Integer> filter_list1;
    /**
     * Thumbnail ids for sticker mode; the thumbnail at index n leads the tap handler to add the
     * sticker drawable numbered n+1.
     */
    ArrayList<Integer> sticker_list;
    ArrayList<Integer> sticker_list1;
    /**
     * True after the filters button and false after the stickers button; it decides what an item
     * tap at positions 0 to 7 does.
     */
    private Boolean filter_bool;
    RecyclerView filter_recyclerView;
    RecyclerView stick_recyclerView;
    ImageView btn_filt_save, btn_filters, btn_stickers, filters_imageview;
    View view;
    int giveAnID = 0;
    public RelativeLayout fillt_relative_image;
    /**
     * 1 while the list is open with filters, else 0; stickers_flag works the same way for
     * stickers.
     */
    int filters_flag = 0;
    int stickers_flag = 0;
    /**
     * Holds the last drawing-cache capture of filters_imageview, which is the input to the filter
     * just applied.
     */
    Bitmap bitmap1;
    private String image1 = "image11";
    private AdView mAdView;

    public Filters_Fragment() {

    }


    /**
     * The thumbnail lists are built before any button can open the list, and the list starts
     * hidden, so the first tap on either button opens it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.filters_fragment, container, false);
        // Requests a banner ad with a default request each time the view is created.
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        btn_filt_save = view.findViewById(R.id.filt_save_btn);
        btn_filters = view.findViewById(R.id.filters_btn);
        btn_stickers = view.findViewById(R.id.stickers_btn);
        filter_recyclerView = view.findViewById(R.id.recycle_filters);

        fillt_relative_image = view.findViewById(R.id.filt_reative_img);
        filters_imageview = view.findViewById(R.id.filters_image);
        createfilterlist();
        createstickerlist();

        filter_recyclerView.setVisibility(View.GONE);

        btn_filters.setOnClickListener(this);
        btn_stickers.setOnClickListener(this);
        btn_filt_save.setOnClickListener(this);

        // Runs after layout, when the measured width is known, and gives the container that width
        // on both sides, so it becomes square; a new LayoutParams replaces whatever params the
        // layout file set.
        fillt_relative_image.post(new Runnable() {
            @Override
            public void run() {
                int width = fillt_relative_image.getMeasuredWidth();
                int height = fillt_relative_image.getMeasuredWidth();

                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, height);

                fillt_relative_image.setLayoutParams(parms);
            }
        });

        // Position 0 in filter mode sets this same bitmap back, which undoes every effect applied
        // since.
        filters_imageview.setImageBitmap(Globaleclass.blendedbitmap);


        // One listener serves both lists; it checks filter_bool at tap time rather than when the
        // list was filled.
        filter_recyclerView.addOnItemTouchListener(new Category_fragment.RecyclerItemClickListener(getActivity(), new Category_fragment.RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                    // Position 0 either restores the original picture (filter mode) or adds the
                    // first sticker (sticker mode).
                    if (position == 0) {
                      if(filter_bool==true){
                          filters_imageview.setImageBitmap(Globaleclass.blendedbitmap);
                      }
                        if(filter_bool==false){
                     setImage(R.drawable.stk1,position);
                        }
                    }

                    if (position ==1) {
                        if(filter_bool==true){
                            // Each effect reads what the view currently shows, not the original
                            // bitmap, so effects stack: greyscale at position 2 followed by invert
                            // at position 5 gives an inverted grey picture.
                            filters_imageview.buildDrawingCache();
                            bitmap1 = filters_imageview.getDrawingCache();
                            ImageProcessor imageProcessor = new ImageProcessor();
                            filters_imageview.setImageBitmap(imageProcessor.sharpen(bitmap1,11.0));}
                        if(filter_bool==false){
                            setImage(R.drawable.stk2,position);
                        }
                    }
                    if(position ==2){
                        if(filter_bool==true){
                            filters_imageview.buildDrawingCache();
                            bitmap1 = filters_imageview.getDrawingCache();
                            ImageProcessor imageProcessor = new ImageProcessor();
                            filters_imageview.setImageBitmap(imageProcessor.doGreyScale(bitmap1));
                        }
                        if(filter_bool==false) {
                            setImage(R.drawable.stk3, position);
                        }
                    }
                        if(position ==3){
                        if(filter_bool==true){
                            filters_imageview.buildDrawingCache();
                            bitmap1 = filters_imageview.getDrawingCache();
                            ImageProcessor imageProcessor = new ImageProcessor();
                            filters_imageview.setImageBitmap(imageProcessor.smooth(bitmap1,100.0));
                        }
                        if(filter_bool==false) {
                            setImage(R.drawable.stk4, position);
                        }
                        }
                        if(position==4){
                            if(filter_bool==true){
                                filters_imageview.buildDrawingCache();
                                bitmap1 = filters_imageview.getDrawingCache();
                                ImageProcessor imageProcessor = new ImageProcessor();
                                filters_imageview.setImageBitmap(imageProcessor.doGamma(bitmap1,0.6, 0.6, 0.6));
                            }
                            if(filter_bool==false) {
                                setImage(R.drawable.stk5, position);
                            }
                        }
                        if(position==5){
                            if(filter_bool==true){
                                filters_imageview.buildDrawingCache();
                                bitmap1 = filters_imageview.getDrawingCache();
                                ImageProcessor imageProcessor = new ImageProcessor();
                                filters_imageview.setImageBitmap(imageProcessor.doInvert(bitmap1));
                            }
                            if(filter_bool==false) {
                                setImage(R.drawable.stk6, position);
                            }
                        }
                        if(position==6){
                            if(filter_bool==true){
                                filters_imageview.buildDrawingCache();
                                bitmap1 = filters_imageview.getDrawingCache();
                                ImageProcessor imageProcessor = new ImageProcessor();
                                filters_imageview.setImageBitmap(imageProcessor.createSepiaToningEffect(bitmap1, 150, 0.7, 0.3, 0.12));
                            }
                            if(filter_bool==false) {
                                setImage(R.drawable.stk7, position);
                            }
                        }
                        if(position==7){
                            if(filter_bool==true){
                                filters_imageview.buildDrawingCache();
                                bitmap1 = filters_imageview.getDrawingCache();
                                ImageProcessor imageProcessor = new ImageProcessor();
                                filters_imageview.setImageBitmap(imageProcessor.applyGaussianBlur(bitmap1));
                            }
                            if(filter_bool==false) {
                                setImage(R.drawable.stk8, position);
                            }
                        }
                        // From here on setImage is called without checking filter_bool; the filter
                        // list has only eight entries, positions 0 to 7.
                        if(position==8){
                            setImage(R.drawable.stk9, position);
                        }
                        if(position==9){
                            setImage(R.drawable.stk10,position);
                        }
                        if(position==10){
                            setImage(R.drawable.stk11,position);
                        }
                        if(position==11){
                            setImage(R.drawable.stk12,position);
                        }
                        if(position==12){
                            setImage(R.drawable.stk13,position);
                        }
                        if(position==13){
                            setImage(R.drawable.stk14,position);
                        }
                        if(position==14){
                            setImage(R.drawable.stk15,position);
                        }
                        if(position==15){
                            setImage(R.drawable.stk16,position);
                        }
                        if(position==16){
                            setImage(R.drawable.stk17,position);
                        }
                        if(position==17){
                            setImage(R.drawable.stk18,position);
                        }
                        if(position==18){
                            setImage(R.drawable.stk19,position);
                        }
                        if(position==19){
                            setImage(R.drawable.stk20,position);
                        }
                        if(position==20){
                            setImage(R.drawable.stk21,position);
                        }
                        if(position==21){
                            setImage(R.drawable.stk22,position);
                        }
                        if(position==22){
                            setImage(R.drawable.stk23,position);
                        }
                        if(position==23){
                            setImage(R.drawable.stk24,position);
                        }
                        if(position==24){
                            setImage(R.drawable.stk25,position);
                        }
                        if(position==25){
                            setImage(R.drawable.stk26,position);
                        }
                        if(position==26){
                            setImage(R.drawable.stk27,position);
                        }
                        if(position==27){
                            setImage(R.drawable.stk28,position);
                        }
                        if(position==28){
                            setImage(R.drawable.stk29,position);
                        }
                        if(position==29){
                            setImage(R.drawable.stk30, position);
                        }
                        if(position==30){
                            setImage(R.drawable.stk31, position);
                        }
                        if(position==31){
                            setImage(R.drawable.stk32, position);
                        }
                        if(position==32){
                            setImage(R.drawable.stk33, position);
                        }
                        if(position==33){
                            setImage(R.drawable.stk34, position);
                        }
                        if(position==34){
                            setImage(R.drawable.stk35, position);
                        }
                        if(position==35){
                            setImage(R.drawable.stk36, position);
                        }
                        if(position==36){
                            setImage(R.drawable.stk37,position);
                        }
                        if(position==37){
                            setImage(R.drawable.stk38,position);
                        }
                        if(position==38){
                            setImage(R.drawable.stk39,position);
                        }
                        if(position==39){
                            setImage(R.drawable.stk40,position);
                        }
                    }
                })
        );

        return view;
    }



    /**
     * Eight entries in the same order as the filter cases: normal, sharpen, greyscale, smooth,
     * gamma, invert, sepia, blur.
     */
    private void createfilterlist() {
        filter_list = new ArrayList<>();
        filter_list.add(R.drawable.filter_normal);
        filter_list.add(R.drawable.filter_shapner);
        filter_list.add(R.drawable.filter_grayscale);
        filter_list.add(R.drawable.filter_smooth);
        filter_list.add(R.drawable.filter_gamma);
        filter_list.add(R.drawable.filter_invert);
        filter_list.add(R.drawable.filter_cephitonic);
        filter_list.add(R.drawable.filter_blur);
    }

    //sticker image of arraylist
    private void createstickerlist() {
        // Forty thumbnails, matching the forty positions 0 to 39 handled in the tap listener.
        sticker_list = new ArrayList<>();
        sticker_list.add(R.drawable.bstk1);
        sticker_list.add(R.drawable.bstk2);
        sticker_list.add(R.drawable.bstk3);
        sticker_list.add(R.drawable.bstk4);
        sticker_list.add(R.drawable.bstk5);
        sticker_list.add(R.drawable.bstk6);
        sticker_list.add(R.drawable.bstk7);
        sticker_list.add(R.drawable.bstk8);
        sticker_list.add(R.drawable.bstk9);
        sticker_list.add(R.drawable.bstk10);
        sticker_list.add(R.drawable.bstk11);
        sticker_list.add(R.drawable.bstk12);
        sticker_list.add(R.drawable.bstk13);
        sticker_list.add(R.drawable.bstk14);
        sticker_list.add(R.drawable.bstk15);
        sticker_list.add(R.drawable.bstk16);
        sticker_list.add(R.drawable.bstk17);
        sticker_list.add(R.drawable.bstk18);
        sticker_list.add(R.drawable.bstk19);
        sticker_list.add(R.drawable.bstk20);
        sticker_list.add(R.drawable.bstk21);
        sticker_list.add(R.drawable.bstk22);
        sticker_list.add(R.drawable.bstk23);
        sticker_list.add(R.drawable.bstk24);
        sticker_list.add(R.drawable.bstk25);
        sticker_list.add(R.drawable.bstk26);
        sticker_list.add(R.drawable.bstk27);
        sticker_list.add(R.drawable.bstk28);
        sticker_list.add(R.drawable.bstk29);
        sticker_list.add(R.drawable.bstk30);
        sticker_list.add(R.drawable.bstk31);
        sticker_list.add(R.drawable.bstk32);
        sticker_list.add(R.drawable.bstk33);
        sticker_list.add(R.drawable.bstk34);
        sticker_list.add(R.drawable.bstk35);
        sticker_list.add(R.drawable.bstk36);
        sticker_list.add(R.drawable.bstk37);
        sticker_list.add(R.drawable.bstk38);
        sticker_list.add(R.drawable.bstk39);
        sticker_list.add(R.drawable.bstk40);


    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id of the three buttons registered in onCreateView.
        switch (view.getId()) {

            case R.id.filt_save_btn:

                // Invalidating and rebuilding the cache makes the capture include the stickers
                // added since the last draw.
                fillt_relative_image.invalidate();
                fillt_relative_image.buildDrawingCache();

                Bitmap b = fillt_relative_image.getDrawingCache();

                // Copies the capture at the container's measured size into the shared static,
                // where Share_fragment can read it.
                Globaleclass.filteredbitmap = Bitmap.createScaledBitmap(b, fillt_relative_image.getMeasuredWidth(), fillt_relative_image.getMeasuredHeight(), true);

                // Replacing the frame tears down this fragment's views, so the capture above has
                // to happen first.
                Share_fragment share_fragment = new Share_fragment();
                FragmentManager share_fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction share_fragmentTransaction = share_fragmentManager.beginTransaction();
                share_fragmentTransaction.replace(R.id.frame, share_fragment);
                share_fragmentTransaction.commit();
                break;

            case R.id.filters_btn:
                // filters_flag and stickers_flag record whether the list is open for filters or
                // for stickers. Opening one clears the other's flag, so after filters then
                // stickers, a filters tap reopens the list with filters instead of closing it.
                filter_bool = true;
                // The adapter and layout manager are rebuilt on every open, because the same
                // RecyclerView may have been showing the sticker list.
                if (filters_flag == 0) {
                    filters_flag = 1;
                    stickers_flag = 0;
                    filter_recyclerView.setVisibility(View.VISIBLE);
                    Recycle_adapter recycle_adapter = new Recycle_adapter(getActivity(), filter_list);
                    filter_recyclerView.setAdapter(recycle_adapter);
                    LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    filter_recyclerView.setLayoutManager(horizontalLayoutManagaer);
                } else {
                    filters_flag = 0;
                    filter_recyclerView.setVisibility(View.GONE);
                }
                break;

            case R.id.stickers_btn:
                // With filter_bool false, taps at positions 0 to 7 add stickers instead of running
                // effects.
                filter_bool =false;
                // Mirrors the filters case: opening stickers clears filters_flag, and a second
                // stickers tap hides the list.
                if (stickers_flag == 0) {

                    stickers_flag = 1;
                    filters_flag = 0;
                    filter_recyclerView.setVisibility(View.VISIBLE);

                    Recycle_adapter recycle_adapter = new Recycle_adapter(getActivity(), sticker_list);
                    filter_recyclerView.setAdapter(recycle_adapter);
                    LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    filter_recyclerView.setLayoutManager(horizontalLayoutManagaer);
                } else {
                    stickers_flag = 0;
                    filter_recyclerView.setVisibility(View.GONE);
                }
                break;

        }
    }
    /**
     * Gesture state lives in fragment fields, shared by every sticker added by setImage; each
     * gesture starts from the touched sticker's own matrix.
     */
    private static final int DRAGStk = 1;
    /**
     * NONEStk ignores moves, DRAGStk translates, and ZOOMStk scales and rotates.
     */
    private static final int NONEStk = 0;
    private static final int ZOOMStk = 2;
    /**
     * Working matrix built during the gesture and set on the touched sticker after every event.
     */
    private Matrix matrixStk = new Matrix();
    /**
     * Matrix at the start of the current drag or pinch; each move rebuilds from it, so offsets are
     * totals, not increments.
     */
    private Matrix savedMatrixStk = new Matrix();
    int modeStk = NONEStk;
    private PointF startStk = new PointF();
    private PointF midStk = new PointF();
    /**
     * Finger distance when the second finger went down, used as the denominator of the scale
     * ratio.
     */
    float oldDistStk = 1f;
    /**
     * Angle of the finger line, in degrees, when the second finger went down; the baseline for
     * rotation.
     */
    float dStk = 0f;
    float newRotStk = 0f;
    /**
     * Set when a second finger goes down and cleared on ACTION_DOWN and pointer-up; rotation
     * during a move happens only while it is non-null.
     */
    float[] lastEventStk = null;

    /**
     * Adds one sticker per call, so tapping the same thumbnail twice adds two views that share the
     * id posId.
     */
    private void setImage(int rId, final int posId) {
        int width = 300;
        int hight = 300;
        final ImageView imageView = new ImageView(getActivity());
        imageView.setMaxWidth(width);
        imageView.setMaxHeight(hight);
        imageView.setId(posId);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), rId);
        // Needs the container to be laid out already: a zero width or height makes
        // createScaledBitmap throw. The sticker bitmap is stretched to the full square, and the
        // matrix then moves it inside.
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, fillt_relative_image.getWidth(), fillt_relative_image.getHeight(), false);
        imageView.setImageBitmap(scaled);
        // MATRIX scale type makes the view draw the bitmap through setImageMatrix, which the
        // gesture code relies on.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        fillt_relative_image.addView(imageView);

        // drag with one finger; scale and rotate with two
        imageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        // The shared matrix is reloaded from the touched view, so grabbing a
                        // second sticker starts from that sticker's own transform and not from the
                        // last one moved.
                        matrixStk.set(imageView.getImageMatrix());
                        savedMatrixStk.set(matrixStk);
                        startStk.set(event.getX(), event.getY());
                        modeStk = DRAGStk;
                        lastEventStk = null;
                        break;
                    // Lifting either finger of a pinch ends the gesture: later moves are ignored
                    // until a fresh ACTION_DOWN.
                    case MotionEvent.ACTION_POINTER_UP:
                        modeStk = NONEStk;
                        lastEventStk = null;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDistStk = spacingStk(event);
                        // Below 10 px the fingers are too close for a stable ratio, so the mode
                        // stays DRAGStk and moves keep translating.
                        if (oldDistStk > 10f) {
                            savedMatrixStk.set(matrixStk);
                            midPointStk(midStk, event);
                            modeStk = ZOOMStk;
                        }
                        lastEventStk = new float[4];
                        lastEventStk[0] = event.getX(0);
                        lastEventStk[1] = event.getX(1);
                        lastEventStk[2] = event.getY(0);
                        lastEventStk[3] = event.getY(1);
                        // Records the starting angle even when zoom was not entered; with mode
                        // still DRAGStk it is not used.
                        dStk = rotationStk(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (modeStk == DRAGStk) {
                            // Finger at (120,80) after starting at (100,50) gives a shift of
                            // (20,30) from the saved matrix, however many moves came before.
                            matrixStk.set(savedMatrixStk);
                            float dx = event.getX() - startStk.x;
                            float dy = event.getY() - startStk.y;
                            matrixStk.postTranslate(dx, dy);
                        } else if (modeStk == ZOOMStk) {
                            // A pinch that gains a third finger stops updating until it is back to
                            // two fingers.
                            if (event.getPointerCount() == 2) {

                                float newDist = spacingStk(event);
                                matrixStk.set(savedMatrixStk);
                                if (newDist > 10f) {
                                    // Fingers that started 100 px apart and are now 150 px apart
                                    // give a scale of 1.5, taken around the starting midpoint.
                                    float scale = newDist / oldDistStk;
                                    matrixStk.postScale(scale, scale, midStk.x, midStk.y);
                                }

                                if (lastEventStk != null) {
                                    newRotStk = rotationStk(event);
                                    // An angle going from 30 to 45 degrees rotates the sticker 15
                                    // degrees on top of the scale.
                                    float r = newRotStk - dStk;
                                    // Rotation pivots on the view's centre (integer halves of its
                                    // measured size), not on the finger midpoint.
                                    matrixStk.postRotate(r, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                                }
                            }
                        }
                        break;
                }

                // Applied after every event, including unhandled ones such as ACTION_UP, which
                // just reapply the current matrix. Returning true claims the gesture, so later
                // MOVE events reach this listener.
                imageView.setImageMatrix(matrixStk);
                return true;
            }
        });
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, in degrees, from atan2. For example, pointer
     * 0 at (200,100) and pointer 1 at (100,0) give 45 degrees.
     */
    private float rotationStk(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Straight-line distance between the first two pointers; (0,0) and (30,40) give 50.
     */
    private float spacingStk(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of the first two pointers into point, reusing the caller's object; (0,0)
     * and (100,60) give (50,30).
     */
    private void midPointStk(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }



}
