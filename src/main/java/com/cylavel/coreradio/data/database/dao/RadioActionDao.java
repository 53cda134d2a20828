/*
 * Reads from the radio_action table by radio_id: a one-shot fetch of the whole row, and a LiveData
 * of its is_favorite column. Inserts and updates are inherited from BaseDao.
 */
package com.cylavel.coreradio.data.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.cylavel.coreradio.data.database.entity.RadioActionEntity;
import com.cylavel.coreradio.data.database.dao.base.BaseDao;

@Dao
public abstract class RadioActionDao extends BaseDao<RadioActionEntity> {

  @Query("SELECT * FROM radio_action WHERE radio_id=:radioId")
  public abstract RadioActionEntity getRadioAction(long radioId);

  @Query("SELECT is_favorite FROM radio_action WHERE radio_id=:radioId")
  public abstract LiveData<Boolean> observeIsFavorite(long radioId);
}
