package com.cylavel.coreradio.ui.common.listener;

import com.cylavel.coreradio.data.database.entity.extended.RadioExtended;

/**
 * Both a click and a remove callback must be implemented, so a lambda cannot be used.
 */
public interface ItemListener {
    void onRadioClicked(RadioExtended radioExtended);

    void onRadioRemoved(RadioExtended radio);
}
