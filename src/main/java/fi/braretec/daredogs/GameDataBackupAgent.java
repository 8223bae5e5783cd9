/*
 * Registers a FileBackupHelper under the key "backup", so Android's backup service includes
 * backup.xml from the app's files directory.
 */
package fi.braretec.daredogs;

import android.app.backup.BackupAgentHelper;
import android.app.backup.FileBackupHelper;

public class GameDataBackupAgent extends BackupAgentHelper
{

	@Override
	   public void onCreate() 
	{
	      super.onCreate();
	      FileBackupHelper helper = new FileBackupHelper(this, "backup.xml");
	      addHelper("backup", helper);


	   }

}
