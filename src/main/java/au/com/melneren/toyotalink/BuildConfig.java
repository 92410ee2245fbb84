/**
 * The app's build configuration, as the build would generate it: the fields the code reads. The
 * base URLs and keys are production defaults; Application reads each through a System property of
 * the same name first, so a run can point them elsewhere.
 */
package au.com.melneren.toyotalink;

import au.com.melneren.toyotalink.presentation.data.BuildFlavour;
import au.com.melneren.toyotalink.presentation.data.BuildType;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR = BuildFlavour.values()[0].name().toLowerCase();
  public static final String VERSION_NAME = "6.7.4";
  // Field from build type: release
  public static final BuildType BUILD_TYPE_ENUM = BuildType.RELEASE;
  // Field from build type: release
  public static final String[] HEADUNIT_APP_UPDATE_HOSTS = new String[] {"apps.headunit.example"};
  // Fields from default config: the services the repository layer calls
  public static final String HERE_REST_API_KEY = "HERE_REST_API_KEY_PLACEHOLDER";
  public static final String APP_API_BASE_URL = "https://api.app.example/";
  public static final String ACCOUNT_BASE_URL = "https://account.app.example/";
  public static final String ACCOUNT_CLIENT_ID = "CLIENT_ID_PLACEHOLDER";
  public static final String ACCOUNT_CLIENT_SECRET = "CLIENT_SECRET_PLACEHOLDER";
}
