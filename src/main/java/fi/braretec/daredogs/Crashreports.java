package fi.braretec.daredogs;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_FORM_KEY")
/**
 * Extend application so the crash reporting will work on every crash.
 *
 */
public class Crashreports extends Application
{

  @Override
  public void onCreate()
  {
    // ACRA is initialised first in onCreate so that crashes later in startup are reported.
    ACRA.init(this);

    super.onCreate();
  }
}
