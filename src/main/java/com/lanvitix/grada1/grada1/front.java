/*
 * Builds a home screen from two downloaded JSON lists: up to nine swipeable slides in a
 * ViewFlipper, and a list of recent entries shown as a grid on tablets or as a single list
 * otherwise. When there is no connection, onCreate sends the user to splash. Otherwise it starts a
 * Task with key "Slide" at once and another with key "Videos" one second later on a Timer thread.
 * Each Task fetches its endpoint in doInBackground and keeps its own key in carga and the parsed
 * reply in response, which its onPostExecute reads back on the main thread to pick the branch
 * that fills the screen. Slides move through a raw touch listener and
 * prev/next buttons, which swap the flipper's animations before each move, and tapping an item
 * opens capitulo or generico with the entry's id.
 */
package com.lanvitix.grada1.grada1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.koushikdutta.ion.Ion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose fields carry data between the background tasks and the UI callbacks, so most
 * listeners depend on the views and values that onCreate and configSlide set first.
 */
public class front extends ActionBarActivity {

    /**
     * Entries parsed from the Videos reply with the twelve-argument lista_entrada constructor; the
     * grid or list adapter receives this list, and the shown code only appends to it and never
     * clears it.
     */
    private ArrayList<lista_entrada> entradas = new ArrayList<lista_entrada>();
    /**
     * Entries parsed from the Slide reply; the nine slide slots read it by index 0 to 8, and each
     * slot's play button reads it again when tapped.
     */
    private ArrayList<lista_entrada> slide = new ArrayList<lista_entrada>();
    private ViewFlipper mViewFlipper;
    /**
     * Assigned in configSlide and used by every animation load in the touch, click and fling
     * handlers, so those handlers need configSlide to have run.
     */
    private Context mContext;
    /**
     * Pixel distance between the start and end of a fling that onFling needs. A 100 px fling is
     * ignored; a 150 px fling moves the flipper if it is also fast enough.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    /**
     * Horizontal fling speed in pixels per second that onFling needs in addition to
     * SWIPE_MIN_DISTANCE; it is compared with the absolute velocity, so the direction comes only
     * from the x difference.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * Sends fling gestures to SwipeGestureDetector.onFling when motion events are passed to this
     * detector.
     */
    private final GestureDetector detector = new GestureDetector(new SwipeGestureDetector());
    /**
     * X coordinate that the flipper's touch listener records on ACTION_DOWN and compares with the
     * ACTION_UP coordinate to pick the slide direction; it keeps its last value between gestures.
     */
    private float lastX;
    private ScrollView scrollView;
    private ImageView prev;
    private ImageView next;

    /**
     * Listener attached to every in-animation the flipper receives; configSlide creates it after
     * registering the touch listener.
     */
    private Animation.AnimationListener mAnimationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before the connectivity check, so both paths below run with the
        // content view already set.
        setContentView(R.layout.front);
        // With no connection the home screen is not built. splash is started and this activity is
        // finished, so pressing back from splash does not return here.
        if(!helpers.isOnline(this)) {
            Intent i = new Intent(this, splash.class);
            // finish() only marks the activity to close; startActivity on the next line still
            // runs.
            finish();
            startActivity(i);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            // Kept for the Videos branch of onPostExecute, which scrolls it back to the top after
            // the phone list is filled.
            scrollView = (ScrollView) findViewById(R.id.scroll);
            // The Slide request starts at once; this field holds only this first task.
            task = new Task();
            task.execute("Slide");
            // The Videos request runs one second later on a java.util.Timer thread, so it normally
            // starts after the Slide request.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // A new Task is created here because an AsyncTask instance can be executed
                    // only once.
                    Task task = new Task();
                    task.execute("Videos");
                }
            };
            // proximos 1000 ms (1 segundo)
            Timer timer = new Timer();
            // One-shot schedule: the TimerTask runs once after 1000 ms, and the Timer is not kept
            // in a field.
            timer.schedule(timerTask, 1000);

            ImageView im = (ImageView) findViewById(R.id.image_grada);
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            // Header text that opens the categorias activity on tap.
            TextView categoria = (TextView) findViewById(R.id.categorias_home);
            categoria.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(front.this, categorias.class);
                    startActivity(i);
                }
            });
            getSupportActionBar().hide();

            // Must be looked up before configSlide and addButtonSlide, because both attach
            // listeners that use mViewFlipper.
            mViewFlipper = (ViewFlipper) this.findViewById(R.id.view_slide);

            // configSlide sets mContext and mAnimationListener, which the button listeners from
            // addButtonSlide read when clicked, so this call order matters.
            configSlide();
            addButtonSlide();

        }

    }

    /**
     * Called by the play buttons in the grid and list rows right after helpers.setVideo_youtube
     * has stored the entry's first "watch" value; it opens fullscreen with that value.
     */
    public void IrAYoutube () {
        Intent intent = new Intent(this, fullscreen.class);
        intent.putExtra("id", helpers.getVideo_youtube());
        startActivity(intent);
    }

    /**
     * Attaches a touch listener that turns a press and release into a slide change, and creates
     * the shared animation listener. A release to the right of the press shows the previous slide,
     * and a release to the left shows the next one. A release at the same x does nothing. Any
     * horizontal difference counts, even one pixel, because this path has no thresholds like
     * onFling.
     */
    private void configSlide(){
        // Stored so that the listeners, which run later, can load animations through it.
        mContext = this;
        mViewFlipper.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent touchevent) {
                // Stays false for other actions such as ACTION_MOVE, which the listener reports as
                // unhandled.
                boolean estado=false;
                switch (touchevent.getAction()) {
                    // when user first touches the screen we get the x coordinate
                    case MotionEvent.ACTION_DOWN: {
                        // Returning true for ACTION_DOWN is what makes Android deliver the later
                        // ACTION_UP of the same gesture to this listener.
                        lastX = touchevent.getX();
                        estado= true;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Example: a press at x=300 and a release at x=120 give lastX > currentX,
                        // so the next slide comes in from the right. A press at 120 and a release
                        // at 300 show the previous slide instead.
                        float currentX = touchevent.getX();
                        estado= true;
                        // Handling left to right screen swap.
                        if (lastX < currentX) {

                            // Next screen comes in from left.
                            mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_in));
                            // Current screen goes out from right.
                            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_out));
                            // Each loadAnimation call returns a new Animation, so the listener
                            // must be attached again every time the in-animation is replaced.
                            mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                            mViewFlipper.showPrevious();

                            // showPrevious has already started with the right-side pair. Restoring
                            // the left-side pair here makes later transitions, including showNext
                            // from the buttons, default to the forward direction.
                            mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
                            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
                            mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                        }

                        // Handling right to left screen swap.
                        if (lastX > currentX) {

                            // Next screen comes in from right.
                            mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
                            // Current screen goes out from left.
                            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
                            mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                            // ViewFlipper wraps around: showNext on the last remaining slide
                            // returns to the first, and showPrevious on the first goes to the
                            // last.
                            mViewFlipper.showNext();

                        }
                        break;
                    }

                }
                return estado;
            }
        });

        // Created after the touch listener is registered. Touch events arrive on the main thread
        // only after onCreate returns, so the field is set before any handler reads it.
        mAnimationListener = new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {

            }
        };
    }

    /**
     * Wires the prev and next image buttons to the same transitions as the touch listener.
     * mContext and mAnimationListener are read at click time, so configSlide must run first, as
     * onCreate ensures.
     */
    public void addButtonSlide() {
        prev = (ImageView) findViewById(R.id.prev);
        next = (ImageView) findViewById(R.id.next);

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next screen comes in from left.
                mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_in));
                // Current screen goes out from right.
                mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_out));
                mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                // prev mirrors a left-to-right swipe: it shows the previous slide with the
                // right-side animations, then puts the left-side pair back for later forward
                // moves.
                mViewFlipper.showPrevious();

                mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
                mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
                mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next screen comes in from right.
                mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
                // Current screen goes out from left.
                mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
                mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                // next keeps the left-side animations, so the default direction stays unchanged
                // after it.
                mViewFlipper.showNext();
            }
        });


    }

    /**
     * Fling listener that needs both enough horizontal travel and enough horizontal velocity;
     * vertical motion plays no part in the decision.
     */
    class SwipeGestureDetector
            extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Example: e1.x=500, e2.x=340 and velocityX=-900 give 160 > 120 and 900 > 200, so the
            // next slide is shown. With e1.x=500 and e2.x=420 the travel is only 80, so both
            // branches fail and the method returns false.
            try {
                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // Next screen comes in from right.
                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
                    // Current screen goes out from left.
                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
                    mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                    mViewFlipper.showNext();
                    return true;
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // Next screen comes in from left.
                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_in));
                    // Current screen goes out from right.
                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_out));
                    mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                    mViewFlipper.showPrevious();

                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
                    mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                    return true;
                }
            } catch (Exception e) {
                // Any exception in either branch, including one from loading an animation, is
                // printed, and the fling is reported as unhandled.
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Holds only the Slide task started in onCreate; the Videos task exists only inside the
     * TimerTask.
     */
    private Task task;
    /**
     * Downloads one JSON list chosen by its string argument and renders it on the main thread. The
     * key and the reply pass through this task's fields carga and response rather than through
     * the AsyncTask result.
     */
    private class Task extends AsyncTask<String, Integer, Boolean> {
        /**
         * Parsed reply of this task's request; a failed request or parse leaves it empty, and
         * onPostExecute's getJSONArray then throws JSONException.
         */
        private JSONObject response = new JSONObject();
        /** Key of this task's request ("Slide" or "Videos"), set before the HTTP call. */
        private String carga ="";

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                String path = "";
                if (params[0].equals("Slide")) {
                    path = "http://www.videoportal.example/webservices/destacados/all/";
                } else if (params[0].equals("Videos")) {
                    path = "http://www.videoportal.example/webservices/ultimos-videos/all/";
                }
                // Written before the request, so onPostExecute sees this key even when the request
                // or the parse below fails.
                carga = params[0];
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(path);
                // Sends a content-type header and an "Accept" value of utf-8; the reply is parsed
                // the same way whatever content type the server returns.
                httpGet.setHeader("content-type", "application/json");
                httpGet.setHeader("Accept", "utf-8");
                // Blocking network call. Android requires network calls to run off the main
                // thread, which doInBackground provides.
                HttpResponse resp = httpClient.execute(httpGet);
                // Reads the body with the charset the response declares, or the library default.
                // The text must be a JSON object at top level, because a bare array makes the
                // JSONObject constructor throw JSONException.
                String respStr = EntityUtils.toString(resp.getEntity());

                response = new JSONObject(respStr);

            } catch (IOException e) {
                // Failures are only printed; response stays empty.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The Boolean result is always null; onPostExecute does not read it.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. It reads the "data" array from this task's
         * response and, depending on carga, fills the slide slots or builds the grid or list
         * adapter, then hides the matching progress bar. A JSONException stops the rest of the
         * method and leaves any progress bar not yet hidden on screen.
         */
        protected void onPostExecute(Boolean result) {

            try {

                // Placeholder and error image for every Ion load below; it is fetched once per
                // call and shared by all rows and slots.
                Drawable image_default = getResources().getDrawable(R.drawable.sin_imagen);
                // Both endpoints must wrap their items in a top-level "data" array; getJSONArray
                // throws JSONException when the key is missing or not an array.
                JSONArray data = response.getJSONArray("data");
                // Branches on the key that this task fetched.
                if (carga.equals("Slide")) {

                    // Containers for slots 1 to 9. Each container is removed from the flipper when
                    // the reply has too few items to fill it.
                    RelativeLayout linearLayout1 = (RelativeLayout) findViewById(R.id.layout_slide1);
                    RelativeLayout linearLayout2 = (RelativeLayout) findViewById(R.id.layout_slide2);
                    RelativeLayout linearLayout3 = (RelativeLayout) findViewById(R.id.layout_slide3);
                    RelativeLayout linearLayout4 = (RelativeLayout) findViewById(R.id.layout_slide4);
                    RelativeLayout linearLayout5 = (RelativeLayout) findViewById(R.id.layout_slide5);
                    RelativeLayout linearLayout6 = (RelativeLayout) findViewById(R.id.layout_slide6);
                    RelativeLayout linearLayout7 = (RelativeLayout) findViewById(R.id.layout_slide7);
                    RelativeLayout linearLayout8 = (RelativeLayout) findViewById(R.id.layout_slide8);
                    RelativeLayout linearLayout9 = (RelativeLayout) findViewById(R.id.layout_slide9);

                    // thumbdata and categories arrive as JSON text inside string fields, so they
                    // are parsed a second time here. Every item is added, even past the ninth, but
                    // only slide.get(0) to slide.get(8) reach the screen.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject thumbdata = new JSONObject(data.getJSONObject(i).getString("thumbdata"));
                        JSONArray categories = new JSONArray(data.getJSONObject(i).getString("categories"));

                        // Indexes in slide match positions in data only if slide was empty before
                        // this loop; the slot code below reads slide.get(0) to slide.get(8) on
                        // that basis.
                        slide.add(new lista_entrada(data.getJSONObject(i).getInt("ID"),
                                data.getJSONObject(i).getString("title"),
                                data.getJSONObject(i).getString("subtitle"),
                                data.getJSONObject(i).getString("url"),
                                data.getJSONObject(i).getString("date"),
                                thumbdata,
                                categories));
                    }

                    // This block repeats for slots 1 to 9: slot k+1 is filled when data.length() >
                    // k, otherwise its container is removed. Example: 4 items fill slots 1 to 4
                    // and remove slots 5 to 9, leaving a four-page flipper.
                    if (data.length() > 0){

                        ImageView imagen_slide = (ImageView) findViewById(R.id.imagen_slide1);
                        ImageView img_cat = (ImageView) findViewById(R.id.img_cat1);
                        TextView title = (TextView) findViewById(R.id.titula_slide1);
                        TextView categoria = (TextView) findViewById(R.id.categoria_slide1);
                        ImageView play = (ImageView) findViewById(R.id.play1);
                        LinearLayout layout = (LinearLayout) findViewById(R.id.wrap_slide1);

                        // An empty "file" in thumbdata loads a fixed default image instead. In
                        // both cases Ion shows image_default while loading and if the load fails.
                        if (slide.get(0).getThumbdata().getString("file").equals("")) {

                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load("http://statics.videoportal.example/uploads/default/contingut-gran-mitjana.png");
                        } else {
                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load(slide.get(0).getThumbdata().getString("file"));
                        }

                        // The icon URL is a fixed folder plus the first category's slug and
                        // ".png". Each item therefore needs at least one category;
                        // getJSONObject(0) on an empty array throws JSONException and ends the
                        // method.
                        final String url_icon_slide = "http://www.videoportal.example/assets/grada1/css/img/38px/" + slide.get(0).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat).
                                placeholder(image_default).
                                error(image_default).
                                load(url_icon_slide);

                        title.setText(slide.get(0).getPost_title());
                        // The first category's "color" string must be in a form Color.parseColor
                        // accepts, such as #RRGGBB or #AARRGGBB.
                        layout.setBackgroundColor(Color.parseColor(slide.get(0).getCategories().getJSONObject(0).getString("color")));
                        categoria.setText(slide.get(0).getCategories().getJSONObject(0).getString("name"));

                        // The listener reads slide.get(0) at tap time and passes that entry's id
                        // to capitulo as the "id" extra.
                        play.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(front.this, capitulo.class);
                                intent.putExtra("id", slide.get(0).getId());
                                startActivity(intent);
                            }
                        });

                    } else {
                        // With zero items slot 1 is removed here, and the later checks remove the
                        // other eight, leaving the flipper with no children.
                        mViewFlipper.removeView(linearLayout1);
                    }

                    if (data.length() > 1){
                        ImageView imagen_slide = (ImageView) findViewById(R.id.imagen_slide2);
                        ImageView img_cat = (ImageView) findViewById(R.id.img_cat2);
                        imagen_slide.setImageDrawable(getResources().getDrawable(R.drawable.no_imagen));
                        TextView title = (TextView) findViewById(R.id.titula_slide2);
                        TextView categoria = (TextView) findViewById(R.id.categoria_slide2);
                        ImageView play = (ImageView) findViewById(R.id.play2);
                        LinearLayout layout = (LinearLayout) findViewById(R.id.wrap_slide2);

                        if (slide.get(1).getThumbdata().getString("file").equals("")) {

                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load("http://statics.videoportal.example/uploads/default/contingut-gran-mitjana.png");
                        } else {
                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load(slide.get(1).getThumbdata().getString("file"));
                        }

                        final String url_icon_slide = "http://www.videoportal.example/assets/grada1/css/img/38px/" + slide.get(1).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat).
                                placeholder(image_default).
                                error(image_default).
                                load(url_icon_slide);


                        title.setText(slide.get(1).getPost_title());
                        layout.setBackgroundColor(Color.parseColor(slide.get(1).getCategories().getJSONObject(0).getString("color")));
                        categoria.setText(slide.get(1).getCategories().getJSONObject(0).getString("name"));

                        play.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(front.this, capitulo.class);
                                intent.putExtra("id", slide.get(1).getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        mViewFlipper.removeView(linearLayout2);
                    }

                    if (data.length() > 2){
                        ImageView imagen_slide = (ImageView) findViewById(R.id.imagen_slide3);
                        ImageView img_cat = (ImageView) findViewById(R.id.img_cat3);
                        imagen_slide.setImageDrawable(getResources().getDrawable(R.drawable.no_imagen));
                        TextView title = (TextView) findViewById(R.id.titula_slide3);
                        TextView categoria = (TextView) findViewById(R.id.categoria_slide3);
                        ImageView play = (ImageView) findViewById(R.id.play3);
                        LinearLayout layout = (LinearLayout) findViewById(R.id.wrap_slide3);

                        if (slide.get(2).getThumbdata().getString("file").equals("")) {

                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load("http://statics.videoportal.example/uploads/default/contingut-gran-mitjana.png");
                        } else {
                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load(slide.get(2).getThumbdata().getString("file"));
                        }

                        final String url_icon_slide = "http://www.videoportal.example/assets/grada1/css/img/38px/" + slide.get(2).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat).
                                placeholder(image_default).
                                error(image_default).
                                load(url_icon_slide);

                        title.setText(slide.get(2).getPost_title());
                        categoria.setText(slide.get(2).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(2).getCategories().getJSONObject(0).getString("color")));

                        play.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(front.this, capitulo.class);
                                intent.putExtra("id", slide.get(2).getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        mViewFlipper.removeView(linearLayout3);
                    }

                    if (data.length() > 3){
                        ImageView imagen_slide = (ImageView) findViewById(R.id.imagen_slide4);
                        ImageView img_cat = (ImageView) findViewById(R.id.img_cat4);
                        TextView title = (TextView) findViewById(R.id.titula_slide4);
                        TextView categoria = (TextView) findViewById(R.id.categoria_slide4);
                        ImageView play = (ImageView) findViewById(R.id.play4);
                        LinearLayout layout = (LinearLayout) findViewById(R.id.wrap_slide4);

                        if (slide.get(3).getThumbdata().getString("file").equals("")) {

                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load("http://statics.videoportal.example/uploads/default/contingut-gran-mitjana.png");
                        } else {
                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load(slide.get(3).getThumbdata().getString("file"));
                        }

                        final String url_icon_slide = "http://www.videoportal.example/assets/grada1/css/img/38px/" + slide.get(3).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat).
                                placeholder(image_default).
                                error(image_default).
                                load(url_icon_slide);

                        title.setText(slide.get(3).getPost_title());
                        categoria.setText(slide.get(3).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(3).getCategories().getJSONObject(0).getString("color")));

                        play.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(front.this, capitulo.class);
                                intent.putExtra("id", slide.get(3).getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        mViewFlipper.removeView(linearLayout4);
                    }

                    if (data.length() > 4){
                        ImageView imagen_slide = (ImageView) findViewById(R.id.imagen_slide5);
                        ImageView img_cat = (ImageView) findViewById(R.id.img_cat5);
                        imagen_slide.setImageDrawable(getResources().getDrawable(R.drawable.no_imagen));
                        TextView title = (TextView) findViewById(R.id.titula_slide5);
                        TextView categoria = (TextView) findViewById(R.id.categoria_slide5);
                        ImageView play = (ImageView) findViewById(R.id.play5);
                        LinearLayout layout = (LinearLayout) findViewById(R.id.wrap_slide5);

                        if (slide.get(4).getThumbdata().getString("file").equals("")) {

                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load("http://statics.videoportal.example/uploads/default/contingut-gran-mitjana.png");
                        } else {
                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load(slide.get(4).getThumbdata().getString("file"));
                        }

                        final String url_icon_slide = "http://www.videoportal.example/assets/grada1/css/img/38px/" + slide.get(4).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat).
                                placeholder(image_default).
                                error(image_default).
                                load(url_icon_slide);

                        title.setText(slide.get(4).getPost_title());
                        categoria.setText(slide.get(4).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(4).getCategories().getJSONObject(0).getString("color")));

                        play.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(front.this, capitulo.class);
                                intent.putExtra("id", slide.get(4).getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        mViewFlipper.removeView(linearLayout5);
                    }

                    if (data.length() > 5){
                        ImageView imagen_slide = (ImageView) findViewById(R.id.imagen_slide6);
                        ImageView img_cat = (ImageView) findViewById(R.id.img_cat6);
                        imagen_slide.setImageDrawable(getResources().getDrawable(R.drawable.no_imagen));
                        TextView title = (TextView) findViewById(R.id.titula_slide6);
                        TextView categoria = (TextView) findViewById(R.id.categoria_slide6);
                        ImageView play = (ImageView) findViewById(R.id.play6);
                        LinearLayout layout = (LinearLayout) findViewById(R.id.wrap_slide6);

                        if (slide.get(5).getThumbdata().getString("file").equals("")) {

                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load("http://statics.videoportal.example/uploads/default/contingut-gran-mitjana.png");
                        } else {
                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load(slide.get(5).getThumbdata().getString("file"));
                        }

                        final String url_icon_slide = "http://www.videoportal.example/assets/grada1/css/img/38px/" + slide.get(5).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat).
                                placeholder(image_default).
                                error(image_default).
                                load(url_icon_slide);

                        title.setText(slide.get(5).getPost_title());
                        categoria.setText(slide.get(5).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(5).getCategories().getJSONObject(0).getString("color")));
                        // From slot 6 on, the spinner is hidden and the slide container shown as
                        // soon as the slot fills. The same is done again after slot 9 for every
                        // item count.
                        ProgressBar loading = (ProgressBar) findViewById(R.id.loading_slide);
                        loading.setVisibility(View.GONE); // hide the progress

                        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.slide);
                        linearLayout.setVisibility(View.VISIBLE);

                        play.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(front.this, capitulo.class);
                                intent.putExtra("id", slide.get(5).getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        mViewFlipper.removeView(linearLayout6);
                    }

                    if (data.length() > 6){
                        ImageView imagen_slide = (ImageView) findViewById(R.id.imagen_slide7);
                        ImageView img_cat = (ImageView) findViewById(R.id.img_cat7);
                        imagen_slide.setImageDrawable(getResources().getDrawable(R.drawable.no_imagen));
                        TextView title = (TextView) findViewById(R.id.titula_slide7);
                        TextView categoria = (TextView) findViewById(R.id.categoria_slide7);
                        ImageView play = (ImageView) findViewById(R.id.play7);
                        LinearLayout layout = (LinearLayout) findViewById(R.id.wrap_slide7);

                        if (slide.get(6).getThumbdata().getString("file").equals("")) {

                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load("http://statics.videoportal.example/uploads/default/contingut-gran-mitjana.png");
                        } else {
                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load(slide.get(6).getThumbdata().getString("file"));
                        }

                        final String url_icon_slide = "http://www.videoportal.example/assets/grada1/css/img/38px/" + slide.get(6).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat).
                                placeholder(image_default).
                                error(image_default).
                                load(url_icon_slide);

                        title.setText(slide.get(6).getPost_title());
                        categoria.setText(slide.get(6).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(6).getCategories().getJSONObject(0).getString("color")));
                        ProgressBar loading = (ProgressBar) findViewById(R.id.loading_slide);
                        loading.setVisibility(View.GONE); // hide the progress

                        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.slide);
                        linearLayout.setVisibility(View.VISIBLE);

                        play.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(front.this, capitulo.class);
                                intent.putExtra("id", slide.get(6).getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        mViewFlipper.removeView(linearLayout7);
                    }

                    if (data.length() > 7){
                        ImageView imagen_slide = (ImageView) findViewById(R.id.imagen_slide8);
                        ImageView img_cat = (ImageView) findViewById(R.id.img_cat8);
                        imagen_slide.setImageDrawable(getResources().getDrawable(R.drawable.no_imagen));
                        TextView title = (TextView) findViewById(R.id.titula_slide8);
                        TextView categoria = (TextView) findViewById(R.id.categoria_slide8);
                        ImageView play = (ImageView) findViewById(R.id.play8);
                        LinearLayout layout = (LinearLayout) findViewById(R.id.wrap_slide8);

                        if (slide.get(7).getThumbdata().getString("file").equals("")) {

                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load("http://statics.videoportal.example/uploads/default/contingut-gran-mitjana.png");
                        } else {
                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load(slide.get(7).getThumbdata().getString("file"));
                        }

                        final String url_icon_slide = "http://www.videoportal.example/assets/grada1/css/img/38px/" + slide.get(7).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat).
                                placeholder(image_default).
                                error(image_default).
                                load(url_icon_slide);

                        title.setText(slide.get(7).getPost_title());
                        categoria.setText(slide.get(7).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(7).getCategories().getJSONObject(0).getString("color")));
                        ProgressBar loading = (ProgressBar) findViewById(R.id.loading_slide);
                        loading.setVisibility(View.GONE); // hide the progress

                        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.slide);
                        linearLayout.setVisibility(View.VISIBLE);

                        play.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(front.this, capitulo.class);
                                intent.putExtra("id", slide.get(7).getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        mViewFlipper.removeView(linearLayout8);
                    }


                    if (data.length() > 8){
                        ImageView imagen_slide = (ImageView) findViewById(R.id.imagen_slide9);
                        ImageView img_cat = (ImageView) findViewById(R.id.img_cat9);
                        imagen_slide.setImageDrawable(getResources().getDrawable(R.drawable.no_imagen));
                        TextView title = (TextView) findViewById(R.id.titula_slide9);
                        TextView categoria = (TextView) findViewById(R.id.categoria_slide9);
                        ImageView play = (ImageView) findViewById(R.id.play9);
                        LinearLayout layout = (LinearLayout) findViewById(R.id.wrap_slide9);

                        if (slide.get(8).getThumbdata().getString("file").equals("")) {

                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load("http://statics.videoportal.example/uploads/default/contingut-gran-mitjana.png");
                        } else {
                            Ion.with(imagen_slide).
                                    placeholder(image_default).
                                    error(image_default).
                                    load(slide.get(8).getThumbdata().getString("file"));
                        }

                        final String url_icon_slide = "http://www.videoportal.example/assets/grada1/css/img/38px/" + slide.get(8).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat).
                                placeholder(image_default).
                                error(image_default).
                                load(url_icon_slide);

                        title.setText(slide.get(8).getPost_title());
                        categoria.setText(slide.get(8).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(8).getCategories().getJSONObject(0).getString("color")));

                        ProgressBar loading = (ProgressBar) findViewById(R.id.loading_slide);
                        loading.setVisibility(View.GONE);

                        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.slide);
                        linearLayout.setVisibility(View.VISIBLE);

                        play.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(front.this, capitulo.class);
                                intent.putExtra("id", slide.get(8).getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        mViewFlipper.removeView(linearLayout9);
                    }

                    // Runs for any item count, including zero, so once a Slide reply parses the
                    // spinner always ends hidden and the container visible.
                    ProgressBar loading = (ProgressBar) findViewById(R.id.loading_slide);
                    loading.setVisibility(View.GONE);

                    LinearLayout linearLayout = (LinearLayout) findViewById(R.id.slide);   
                    linearLayout.setVisibility(View.VISIBLE);   
                    // On tablets the container height is fixed at half the display height.
                    // Example: heightPixels of 1600 gives an 800 px tall container.
                    if(helpers.isTablet(getApplication())) {   
                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        int altura = (int) (metrics.heightPixels * 0.50);  
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(   
                                LinearLayout.LayoutParams.MATCH_PARENT, altura));   
                    }    
                } else if (carga.equals("Videos")){
                    // Videos items use different keys from slide items (post_title, post_subtitle,
                    // orden, videos) and the twelve-argument constructor. "videos" is also JSON
                    // text, parsed again into the streaming array.
                    for (int i = 0; i < data.length(); i++) {

                        JSONObject thumbdata = new JSONObject(data.getJSONObject(i).getString("thumbdata"));
                        JSONArray categories = new JSONArray(data.getJSONObject(i).getString("categories"));
                        JSONArray streaming = new JSONArray(data.getJSONObject(i).getString("videos"));

                        // Appended to entradas, which is passed to the adapter created below.
                        entradas.add(new lista_entrada(data.getJSONObject(i).getInt("ID"),
                                data.getJSONObject(i).getString("post_type"),
                                data.getJSONObject(i).getString("post_title"),
                                data.getJSONObject(i).getString("post_subtitle"),
                                data.getJSONObject(i).getString("post_content"),
                                data.getJSONObject(i).getString("post_name"),
                                data.getJSONObject(i).getString("post_date"),
                                thumbdata,
                                data.getJSONObject(i).getInt("orden"),
                                categories,
                                data.getJSONObject(i).getString("url"),
                                streaming));
                    }

                    // Tablets get a GridView with half-width cells; other devices get a ListView
                    // inside the outer ScrollView.
                    if(helpers.isTablet(getApplication())){


                        final GridView lista = (GridView) findViewById(R.id.gridview);
                        // The anonymous lista_adaptador overrides onEntrada, which receives an
                        // entry and its row view and styles that row. onEntrada can throw
                        // JSONException when an entry lacks the keys read below.
                        lista.setAdapter(new lista_adaptador(getApplication(), R.layout.entrada, entradas) {
                            @Override
                            public void onEntrada(Object entrada, View view) throws JSONException {

                                DisplayMetrics metrics = getResources().getDisplayMetrics();
                                final int screenWidth = metrics.widthPixels;
                                // Each cell is half the screen width and 340 px high. Example: a
                                // 1200 px wide screen gives 600 x 340 cells.
                                view.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 2, 340));

                                // Padding of 8 px on the left and right of each cell; top and
                                // bottom get none.
                                view.setPadding(8,0,8,0);
                                final ImageView imagen = (ImageView) view.findViewById(R.id.img_elemento);
                                final ImageView img_cat = (ImageView) view.findViewById(R.id.img_cat);
                                final TextView categoria = (TextView) view.findViewById(R.id.categoria);
                                final TextView titular = (TextView) view.findViewById(R.id.titular);
                                final ImageView play = (ImageView) view.findViewById(R.id.play);
                                final LinearLayout layout = (LinearLayout) findViewById(R.id.wrap_categoria);

                                String url = ((lista_entrada) entrada).getThumbdata().getString("file");
                                // Only the first element of the entry's videos array is used; an
                                // empty array throws JSONException here.
                                final String youtube = ((lista_entrada) entrada).getVideos().getJSONObject(0).getString("watch");

                                // Both the category label and the icon get the first category's
                                // colour as their background; the colour string must parse with
                                // Color.parseColor.
                                categoria.setBackgroundColor(Color.parseColor(((lista_entrada) entrada).getCategories().getJSONObject(0).getString("color")));
                                img_cat.setBackgroundColor(Color.parseColor(((lista_entrada) entrada).getCategories().getJSONObject(0).getString("color")));

                                if (url.equals("")) {

                                    Ion.with(imagen).
                                            placeholder(image_default).
                                            error(image_default).
                                            load("http://statics.videoportal.example/uploads/default/contingut-gran-mitjana.png");
                                } else {
                                    Ion.with(imagen).
                                            placeholder(image_default).
                                            error(image_default).
                                            load(url);
                                }

                                final String url_icon = "http://www.videoportal.example/assets/grada1/css/img/38px/" + ((lista_entrada) entrada).getCategories().getJSONObject(0).getString("slug") + ".png";

                                if (((lista_entrada) entrada).getCategories().getJSONObject(0).getString("slug").equals("")) {
                                    img_cat.setVisibility(View.VISIBLE);
                                } else {
                                    Ion.with(img_cat).
                                            placeholder(image_default).
                                            error(image_default).
                                            load(url_icon);
                                }


                                categoria.setText(((lista_entrada) entrada).getCategories().getJSONObject(0).getString("name"));
                                categoria.setBackgroundColor(Color.parseColor(((lista_entrada) entrada).getCategories().getJSONObject(0).getString("color")));



                                titular.setText(((lista_entrada) entrada).getPost_title());


                                // Posted so it runs after the row has been laid out, when
                                // getMeasuredWidth returns real sizes rather than zero.
                                titular.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The room available is half the screen minus the play
                                        // button minus 7.5 dp. Example: a 1200 px screen, a 96 px
                                        // play button and density 2 give 600 - 96 - 15 = 489, so a
                                        // 520 px title is capped at 484.
                                        int ancho_total =(int) (screenWidth / 2 - play.getMeasuredWidth() - (7.50 * metrics.density));
                                        int ancho_titular = titular.getMeasuredWidth();
                                        if (ancho_total < ancho_titular) {
                                            titular.setMaxWidth(ancho_total - 5);
                                        }
                                    }
                                });

                                // Stores the row's first "watch" value through
                                // helpers.setVideo_youtube, then calls IrAYoutube; the value is
                                // captured when the row is styled.
                                play.setOnClickListener(new View.OnClickListener() {


                                    @Override
                                    public void onClick(View v) {
                                        helpers.setVideo_youtube(youtube);
                                        IrAYoutube();
                                    }
                                });


                            }
                        });

                        // A tap picks the target from the first video's "streaming" value: exactly
                        // "Youtube" opens capitulo, and any other value, or none, opens generico.
                        // Both receive the entry id as the "id" extra.
                        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> pariente, View v, int posicion, long id) {

                                lista_entrada seleccionado = (lista_entrada) pariente.getItemAtPosition(posicion);
                                Intent intent = new Intent(front.this, generico.class);

                                try {
                                    if(seleccionado.getVideos().getJSONObject(0).getString("streaming").equals("Youtube")){
                                        intent = new Intent(front.this, capitulo.class);
                                    }else{
                                        intent = new Intent(front.this, generico.class);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                intent.putExtra("id", seleccionado.getId());
                                startActivity(intent);
                            }
                        });
                        lista.setVisibility(View.VISIBLE);
                        // Receives the grid and 2; cells are sized at half the screen width, which
                        // gives two per row.
                        helpers.setGridViewHeightBasedOnChildren( lista, 2);
                    }else{


                        // Phone path: a ListView inside the outer ScrollView, with rows styled by
                        // the same adapter class.
                        final ListView lista = (ListView) findViewById(R.id.home);
                        lista.setAdapter(new lista_adaptador(getApplication(), R.layout.entrada, entradas) {
                            @Override
                            public void onEntrada(Object entrada, View view) throws JSONException {


                                final ImageView imagen = (ImageView) view.findViewById(R.id.img_elemento);
                                final ImageView img_cat = (ImageView) view.findViewById(R.id.img_cat);
                                final TextView categoria = (TextView) view.findViewById(R.id.categoria);
                                final TextView titular = (TextView) view.findViewById(R.id.titular);
                                final ImageView play = (ImageView) view.findViewById(R.id.play);

                                String url = ((lista_entrada) entrada).getThumbdata().getString("file");
                                final String youtube = ((lista_entrada) entrada).getVideos().getJSONObject(0).getString("watch");

                                categoria.setBackgroundColor(Color.parseColor(((lista_entrada) entrada).getCategories().getJSONObject(0).getString("color")));
                                img_cat.setBackgroundColor(Color.parseColor(((lista_entrada) entrada).getCategories().getJSONObject(0).getString("color")));

                                if (url.equals("")) {

                                    Ion.with(imagen).
                                            placeholder(image_default).
                                            error(image_default).
                                            load("http://statics.videoportal.example/uploads/default/contingut-gran-mitjana.png");
                                } else {
                                    Ion.with(imagen).
                                            placeholder(image_default).
                                            error(image_default).
                                            load(url);
                                }

                                final String url_icon = "http://www.videoportal.example/assets/grada1/css/img/38px/" + ((lista_entrada) entrada).getCategories().getJSONObject(0).getString("slug") + ".png";

                                if (((lista_entrada) entrada).getCategories().getJSONObject(0).getString("slug").equals("")) {
                                    img_cat.setVisibility(View.GONE);
                                } else {
                                    Ion.with(img_cat).
                                            placeholder(image_default).
                                            error(image_default).
                                            load(url_icon);
                                }

                                categoria.setText(((lista_entrada) entrada).getCategories().getJSONObject(0).getString("name"));

                                titular.setText(((lista_entrada) entrada).getPost_title());


                                titular.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Metrics are read when the runnable runs; the tablet path
                                        // instead captures them while the row is styled.
                                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                                        int screenWidth = metrics.widthPixels;
                                        Log.i("VideoApp", "Escala: "+ metrics.density);

                                        // The room available is the full screen width minus the
                                        // play button minus 20 dp. Example: a 720 px screen, a 72
                                        // px play button and density 2 give 720 - 72 - 40 = 608,
                                        // so a 650 px title is capped at 603.
                                        int ancho_total =(int) (screenWidth - play.getMeasuredWidth() - (20 * metrics.density));
                                        int ancho_titular = titular.getMeasuredWidth();
                                        if (ancho_total < ancho_titular) {
                                            titular.setMaxWidth(ancho_total - 5);
                                        }
                                    }
                                });

                                play.setOnClickListener(new View.OnClickListener() {


                                    @Override
                                    public void onClick(View v) {
                                        helpers.setVideo_youtube(youtube);
                                        IrAYoutube();
                                    }
                                });


                            }
                        });

                        // Same routing as the grid: a "Youtube" streaming value opens capitulo,
                        // any other value or none opens generico, and both receive the entry id.
                        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> pariente, View view, int posicion, long id) {

                                lista_entrada seleccionado = (lista_entrada) pariente.getItemAtPosition(posicion);
                                Intent intent = new Intent(front.this, generico.class);

                                try {
                                    if(seleccionado.getVideos().getJSONObject(0).getString("streaming").equals("Youtube")){
                                        intent = new Intent(front.this, capitulo.class);
                                    }else{
                                        intent = new Intent(front.this, generico.class);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                intent.putExtra("id", seleccionado.getId());
                                startActivity(intent);
                            }
                        });
                        // Called only after the adapter holding every entry has been set on the
                        // list.
                        helpers.getListViewSize(lista);
                        // Returns the outer ScrollView to the top once the list is filled.
                        scrollView.smoothScrollTo(0, 0);
                        lista.setVisibility(View.VISIBLE);
                    }


                    // Hidden on both the tablet and phone paths once the Videos branch finishes
                    // without a JSON error.
                    ProgressBar loading = (ProgressBar) findViewById(R.id.loading_ultimos_videos);
                    loading.setVisibility(View.GONE);
                }



            } catch (JSONException e) {
                // A JSONException from a missing key or bad nested JSON ends rendering at that
                // point; the exception is only printed.
                e.printStackTrace();
            }
        }
    }

}
