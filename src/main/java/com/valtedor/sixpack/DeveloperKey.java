package com.valtedor.sixpack;

/**
 * Static container class for holding a reference to your YouTube Developer Key.
 */
public class DeveloperKey {

  /**
   * Passed to YouTubeStandalonePlayer whenever an exercise video is opened.
   */
  public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

}
