package io.brasarel.app;

/**
 * The build flags the app reads. Android's build would generate this class from its build script;
 * here it is written by hand, and README lists each flag with its value.
 */
public final class BuildConfig {
  public static final boolean ABUSE_REPORTS = false;
  public static final boolean AUTH_BY_EMAIL = false;
  public static final boolean AUTH_BY_URL = true;
  public static final boolean AUTH_FACEBOOK = true;
  public static final boolean AUTH_FREE_AT_START = true;
  public static final boolean AUTH_FREE_ENABLED = true;
  public static final boolean AUTH_GOOGLE = true;
  public static final boolean CHAT_ALLOW_CREATE_CHAT = false;
  public static final boolean CHAT_ENABLED = false;
  public static final boolean EDIT_BIO = true;
  public static final boolean EDIT_COMPANY = true;
  public static final boolean EDIT_COMPANY_INFO = true;
  public static final boolean EDIT_DEPARTMENT = true;
  public static final boolean EDIT_EMAIL = true;
  public static final boolean EDIT_FACEBOOK = true;
  public static final boolean EDIT_INSTAGRAM = true;
  public static final boolean EDIT_LINKEDIN = true;
  public static final boolean EDIT_LOCATION = true;
  public static final boolean EDIT_NAME = true;
  public static final boolean EDIT_PHONE = true;
  public static final boolean EDIT_POSITION = true;
  public static final boolean EDIT_SHOW_EMAIL = true;
  public static final boolean EDIT_SNAPCHAT = true;
  public static final boolean EDIT_TAGS = true;
  public static final boolean EDIT_TIKTOK = true;
  public static final boolean EDIT_TWITTER = true;
  public static final boolean EDIT_USER_PROFILE = true;
  public static final boolean EDIT_YOUTUBE = true;
  public static final boolean OIDC_LOGIN_WITH_CREDENTIALS = true;
  public static final boolean PINNED_ADD_BUTTON = false;
  public static final boolean POSTED_IN_HEADERS = true;
  public static final boolean PROFILE_SHOW_EMAIL = true;
  public static final boolean PROFILE_SHOW_GENDER = true;
  public static final boolean PROFILE_SHOW_LINK = true;
  public static final boolean PROFILE_SHOW_PROFILE_FEED = true;
  public static final boolean PROFILE_SHOW_ROLE = true;
  public static final boolean PROFILE_SHOW_SHARE = true;
  public static final boolean SHARING_IMAGES = true;

  private BuildConfig() {}
}
