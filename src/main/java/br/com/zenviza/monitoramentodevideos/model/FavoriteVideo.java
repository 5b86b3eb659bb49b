/*
 * ActiveAndroid stores each FavoriteVideo as a row of the FavoriteVideos table, one column per
 * public field, with saving and loading inherited from Model.
 */
package br.com.zenviza.monitoramentodevideos.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "FavoriteVideos")
public class FavoriteVideo extends Model {

    @Column public String channelId;

    @Column public String title;

    @Column public String description;

    @Column public String thumb;

    @Column public String videoId;

    @Column public long publishedAt;

    @Column public String duration;

}
