package fi.braretec.daredogs;

public final class BuildConfig
{
  public final static boolean DEBUG = true;
}
