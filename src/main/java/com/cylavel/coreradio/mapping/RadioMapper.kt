package com.cylavel.coreradio.mapping

import com.cylavel.coreradio.data.database.entity.RadioStreamEntity
import com.cylavel.coreradio.data.database.entity.extended.RadioCityExtended
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.domain.Radio
import com.cylavel.coreradio.domain.Stream

object RadioMapper {

    /**
     * Joins the city name and the frequency with a middle dot only when both are
     * non-empty. "A" and "B" give "A · B", "A" and "" give "A", and null gives "".
     */
    private fun formatSubtitle(radioCity: RadioCityExtended?): String {
        val cityName = radioCity?.city?.name ?: ""
        val frequency = radioCity?.radioCityEntity?.frequency ?: ""
        return StringBuilder().apply {
            append(cityName)
            if (cityName.isNotEmpty() && frequency.isNotEmpty()) {
                append(" \u00B7 ")
            }
            append(frequency)
        }.toString()
    }

    private fun toStreams(items: List<RadioStreamEntity>): MutableList<Stream> {
        val result = mutableListOf<Stream>()
        items.forEach { value ->
            result.add(Stream(value.url, value.quality))
        }
        return result
    }

    /**
     * Only the first city entry feeds the subtitle. A null actions record means the radio is not a
     * favorite.
     */
    fun toRadio(value: RadioExtended): Radio {
        return Radio(
            value.radio.id,
            value.radio.name,
            formatSubtitle(value.radioCityExtended.firstOrNull()),
            value.radio.imageName,
            toStreams(value.radioStreams),
            value.action?.isLiked ?: false
        )
    }
}
