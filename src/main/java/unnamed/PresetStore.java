/*
 * Reads and writes equalizer presets in the table made by PresetDatabaseHelper, matching rows by
 * name; the columns age1 to age5 map to band1 to band5. The constructor opens a writable database,
 * which creates and fills the table on first use.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PresetStore {
	
	private  PresetDatabaseHelper presetHelper;
	private  SQLiteDatabase database;
	
	public PresetStore(Context context){
		presetHelper = new PresetDatabaseHelper(context);
		database = presetHelper.getWritableDatabase();
	}
	
	public List<EqualizerPreset> getAll()
	{
		ArrayList<EqualizerPreset> list = new ArrayList<EqualizerPreset>();
		EqualizerPreset pre;
		// The cursor is closed here after every row has been copied into a new EqualizerPreset.
		Cursor cursor = this.queryAll();
		while (cursor.moveToNext()) {
			pre = new EqualizerPreset();
			pre.setName(cursor.getString(cursor.getColumnIndex("name")));
			pre.setBand1(cursor.getInt(cursor.getColumnIndex("age1")));
			pre.setBand2(cursor.getInt(cursor.getColumnIndex("age2")));
			pre.setBand3(cursor.getInt(cursor.getColumnIndex("age3")));
			pre.setBand4(cursor.getInt(cursor.getColumnIndex("age4")));
			pre.setBand5(cursor.getInt(cursor.getColumnIndex("age5")));
			
			list.add(pre);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 将EqualizerPreset写入到数据库.
	 */
	 public void insert(EqualizerPreset preset)
    {
        database.beginTransaction();
        try
        {
            // The null id lets the table assign one. A name already stored breaks the UNIQUE rule,
            // so execSQL throws and nothing is committed.
            database.execSQL("INSERT INTO equalizer VALUES(null, ?, ?, ?,?,?,?)", 
            		new Object[]{preset.getName(),preset.getBand1(),preset.getBand2(),preset.getBand3(),preset.getBand4(),preset.getBand5()});
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }
	 
	 public void update(EqualizerPreset preset,String name)
	 {
		 ContentValues cv=new ContentValues();
         cv.put("name",name);
         cv.put("age1",preset.getBand1());
         cv.put("age2",preset.getBand2());
         cv.put("age3",preset.getBand3());
         cv.put("age4",preset.getBand4());
         cv.put("age5",preset.getBand5());
         // The row is found by the preset's current name and may be renamed to name. If no row has
         // that name, nothing changes.
         database.update("equalizer", cv, "name = ?", new String[]{preset.getName()});
	 }
	
	 /**
	  * 检索数据库中的所有记录,
	  * @return 游标(cursor)
	  */
	 public Cursor queryAll()
	 {
		 // Callers own the returned cursor and must close it.
		 return database.rawQuery("SELECT * FROM equalizer", null);
	 }
	 
	 
	 /**
	  * 删除与该预设同名的表项，
	  * @param preset 要删除的预设
	  */
	 public void delete(EqualizerPreset preset)
	 {
		 // A null name becomes the text "null" through String.valueOf.
		 database.delete("equalizer", "name = ?",new String[]{String.valueOf(preset.getName())});
	 }
}
