/*
 * Fetches a tweet's text and media links through twitter4j with application-only OAuth2 and
 * returns them wrapped in MediaObjects. getTweetId pulls the id out of a tweet URL, and twitter()
 * takes that id. twitter() first requests a bearer token and builds a client that carries it; if
 * the request fails, it builds a plain app-only client instead. It then looks up the status and
 * collects https media URLs and mp4 video variant URLs. The lists, the text and the result list
 * are instance fields, so repeated calls on one instance append to the same lists.
 */
package com.veltarex.videoindir;

import a.c_2;

import android.os.StrictMode;

import java.util.ArrayList;

import twitter4j.ExtendedMediaEntity;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.OAuth2Token;
import twitter4j.conf.ConfigurationBuilder;

class TwitterAPI {
    private Twitter twitter;
    private OAuth2Token token;
    private ArrayList<String> videolist = new ArrayList();
    private ArrayList<String> imagelist = new ArrayList();
    private ArrayList<MediaObjects> mediaentities = new ArrayList();
    private String text;

    TwitterAPI() {
    }

    /**
     * Returns an empty string unless the url contains "twitter.com"; otherwise returns whatever
     * c_2.firstMatch extracts with the status pattern.
     */
    static String getTweetId(String url) {
        String tweetId = "";
        if (url.contains("twitter.com")) {
            // The pattern's first group is the text after "status/" without any trailing query
            // string, e.g. "123" for ".../status/123?s=20".
            tweetId = c_2.firstMatch(url, "status\\/((.+?))(\\?.+?)?$");
        }

        return tweetId;
    }

    ArrayList<MediaObjects> twitter(String tweet_id) {
        // Network calls below run on the calling thread
        StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).permitAll().build());
        ConfigurationBuilder cb = new ConfigurationBuilder();
        cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY").setOAuthConsumerSecret("YOUR_CONSUMER_SECRET").setApplicationOnlyAuthEnabled(true);

        try {
            // If this request throws, token keeps its earlier value, which is null on a fresh
            // instance, and the else branch below is taken.
            this.token = (new TwitterFactory(cb.build())).getInstance().getOAuth2Token();
        } catch (TwitterException e) {
            e.printStackTrace();
        }

        if (this.token != null) {
            cb = new ConfigurationBuilder();
            // The token's access value and type go into the client's configuration, so later calls
            // such as showStatus use this bearer token.
            cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY").setOAuthConsumerSecret("YOUR_CONSUMER_SECRET").setOAuth2AccessToken(this.token.getAccessToken()).setOAuth2TokenType(this.token.getTokenType()).setApplicationOnlyAuthEnabled(true);
            this.twitter = (new TwitterFactory(cb.build())).getInstance();
        } else {
            cb = new ConfigurationBuilder();
            cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY").setOAuthConsumerSecret("YOUR_CONSUMER_SECRET").setApplicationOnlyAuthEnabled(true);
            this.twitter = (new TwitterFactory(cb.build())).getInstance();

            try {
                try {
                    // The token result is discarded, and both exception layers are swallowed, so
                    // the status lookup below runs either way.
                    this.twitter.getOAuth2Token();
                } catch (TwitterException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
            }
        }

        try {
            // tweet_id must be a decimal number; otherwise Long.parseLong throws
            // NumberFormatException and nothing is looked up.
            Status status = this.twitter.showStatus(Long.parseLong(tweet_id));
            if (status != null) {
                if (status.getText() != null) {
                    this.text = status.getText();
                }

                for (ExtendedMediaEntity entity : status.getExtendedMediaEntities()) {
                    if (entity.getMediaURLHttps() != null) {
                        this.imagelist.add(entity.getMediaURLHttps());
                    }

                    for (ExtendedMediaEntity.Variant variant : entity.getVideoVariants()) {
                        // The content type is lowercased before matching, so e.g. "video/mp4" is
                        // kept while an HLS playlist type is skipped.
                        if (variant.getContentType().toLowerCase().contains("mp4")) {
                            this.videolist.add(variant.getUrl());
                        }
                    }
                }
            }
        } catch (TwitterException | NumberFormatException e) {
        }

        // A MediaObjects is built even when the lookup failed; text is then null on a fresh
        // instance.
        MediaObjects mediaObjects = new MediaObjects(this.imagelist, this.videolist, this.text);
        this.mediaentities.add(mediaObjects);
        return this.mediaentities;
    }
}
