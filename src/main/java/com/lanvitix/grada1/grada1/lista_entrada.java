/*
 * Holds one post as read from the web service, with plain getters and setters and four
 * constructors that fill different sets of fields. Fields a constructor skips keep Java defaults:
 * null for strings and JSON values, and 0 for orden and primer_capitulo_id. The JSON members are
 * kept as the references passed in, and screens read nested values from them, such as the first
 * category's color or the first video's "watch" value in generico.
 */
package com.lanvitix.grada1.grada1;

import org.json.JSONArray;
import org.json.JSONObject;

public class lista_entrada {

    private int id;
    private String post_type;
    private String post_title;
    private String post_subtitle;
    private String post_content;
    private String post_name;
    private String post_date;
    /**
     * Set only by the constructor that takes it or by setOrden; otherwise 0.
     */
    private int orden;
    /**
     * Array of category objects; generico reads color, slug and name from the element at index 0
     * only.
     */
    private JSONArray categories;
    private String url;
    /**
     * Array of video objects; generico reads "watch" and "streaming" from index 0.
     */
    private JSONArray videos;
    /**
     * Object whose "file" string gives the thumbnail path; generico treats an empty value as no
     * thumbnail.
     */
    private JSONObject thumbdata;
    private int primer_capitulo_id;


    /**
     * Full form that includes orden; primer_capitulo_id stays 0.
     */
    public lista_entrada(int id, String post_type, String post_title, String post_subtitle, String post_content, String post_name, String post_date, JSONObject thumbdata, int orden, JSONArray categories, String url, JSONArray videos) {
        this.id = id;
        this.post_type = post_type;
        this.post_title = post_title;
        this.post_subtitle = post_subtitle;
        this.post_content = post_content;
        this.post_name = post_name;
        this.post_date = post_date;
        this.thumbdata = thumbdata;
        this.orden = orden;
        this.categories = categories;
        this.url = url;
        this.videos = videos;
    }

    /**
     * The form generico uses for related items; orden and primer_capitulo_id stay 0.
     */
    public lista_entrada(int id, String post_type, String post_title, String post_subtitle, String post_content, String post_name, String post_date, JSONObject thumbdata, JSONArray categories, String url, JSONArray videos) {
        this.id = id;
        this.post_type = post_type;
        this.post_title = post_title;
        this.post_subtitle = post_subtitle;
        this.post_content = post_content;
        this.post_name = post_name;
        this.post_date = post_date;
        this.thumbdata = thumbdata;
        this.categories = categories;
        this.url = url;
        this.videos = videos;
    }

    /**
     * Like the previous form plus primer_capitulo_id; orden stays 0.
     */
    public lista_entrada(int id, String post_type, String post_title, String post_subtitle, String post_content, String post_name, String post_date, JSONObject thumbdata, JSONArray categories, String url, JSONArray videos, int primer_capitulo_id) {
        this.id = id;
        this.post_type = post_type;
        this.post_title = post_title;
        this.post_subtitle = post_subtitle;
        this.post_content = post_content;
        this.post_name = post_name;
        this.post_date = post_date;
        this.thumbdata = thumbdata;
        this.categories = categories;
        this.url = url;
        this.videos = videos;
        this.primer_capitulo_id = primer_capitulo_id;
    }

    /**
     * Short form whose parameter order puts url before post_date, unlike the others. post_type,
     * post_content, post_name and videos stay null, so getVideos returns null for such entries.
     */
    public lista_entrada(int id, String post_title, String post_subtitle, String url, String post_date, JSONObject thumbdata, JSONArray categories ) {
        this.id = id;
        this.post_title = post_title;
        this.post_subtitle = post_subtitle;
        this.post_date = post_date;
        this.thumbdata = thumbdata;
        this.categories = categories;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_subtitle() {
        return post_subtitle;
    }

    public void setPost_subtitle(String post_subtitle) {
        this.post_subtitle = post_subtitle;
    }

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public JSONArray getCategories() {
        return categories;
    }

    public void setCategories(JSONArray categories) {
        this.categories = categories;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JSONArray getVideos() {
        return videos;
    }

    public void setVideos(JSONArray videos) {
        this.videos = videos;
    }

    public JSONObject getThumbdata() {
        return thumbdata;
    }

    public void setThumbdata(JSONObject thumbdata) {
        this.thumbdata = thumbdata;
    }

    public int getPrimer_capitulo_id() {
        return primer_capitulo_id;
    }

    public void setPrimer_capitulo_id(int primer_capitulo_id) {
        this.primer_capitulo_id = primer_capitulo_id;
    }
}
