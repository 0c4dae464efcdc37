/*
 * Creates the preset database on first open: one table of named rows with five integer band
 * columns, filled with one row per built-in preset name. The version is fixed at 1, and upgrades
 * do nothing.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvoza.equalizerplayer.R;

public class PresetDatabaseHelper extends SQLiteOpenHelper {
	
	
	// five band levels per built-in preset, in the order of the preset name array
	private int[][] presets = new int[][] {
			{ 300, 0, 0, 0, 300 },
			{ 500, 300, -200, 400, 400 },
			{ 600, 0, 200, -200, 100 },
			{ 0, 0, 0, 0, 0 },
			{ 200, 0, 0, 200, -100 },
			{ 400, 100, 900, 300, 0 },
			{ 500, 300, 0, 100, 300 },
			{ 400, 200, -200, 200, 500 },
			{ -100, 200, 500, 100, -200 },
			{ 500, 300, -100, 300, 500 },
			{ 1200, 200, -400, 400, 600 },
			{ 600, 0, 0, -900, 500 },
			{ 800, 500, -200, 0, 0 },
			{ 200, 400, 200, 600, 500 },
			{ 600, 0, 300, 100, 600 },
			{ -600, 200, 600, 400, -500 },
			{ 600, 0, 400, 200, -900 }};
	private Context context;

	public PresetDatabaseHelper(Context context){
		super(context,"ralvoza_equalizer_data.db",null,1);
		this.context = context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db){
		db.beginTransaction();
		try {
			// name is UNIQUE, so a duplicate in the preset name array makes an insert throw. The
			// transaction is then not marked successful, and the whole setup rolls back.
			db.execSQL("CREATE TABLE IF NOT EXISTS equalizer(_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR UNIQUE, age1 INTEGER not null, age2 INTEGER not null, age3 INTEGER not null, age4 INTEGER not null, age5 INTEGER not null)");
			String[] presetNames = context.getResources().getStringArray(
					R.array.preset_names);
			// Row i of presets goes with name i, so the name array must have no more entries than
			// the 17 rows here, or the loop throws ArrayIndexOutOfBoundsException.
			for (int i = 0; i < presetNames.length; i++) {
				db.execSQL("INSERT INTO equalizer VALUES(null, ?, ?, ?,?,?,?)", 
	            		new Object[]{presetNames[i],presets[i][0],presets[i][1],presets[i][2],presets[i][3],presets[i][4]
	            		});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
