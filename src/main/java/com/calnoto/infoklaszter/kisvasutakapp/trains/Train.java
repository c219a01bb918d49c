/*
 * Holds one train as it is mapped to and from the trains node of the Firebase database. It carries
 * a description, several links (events, actual events, additional information, pricing and
 * schedule) and its stations. Name, picture URL and id come from Favoritable. Firebase fills and
 * reads the fields through the no-argument constructor and these public getters and setters.
 */
package com.calnoto.infoklaszter.kisvasutakapp.trains;

import com.calnoto.infoklaszter.kisvasutakapp.favourites.Favoritable;
import com.calnoto.infoklaszter.kisvasutakapp.location.Station;

import java.util.List;

public class Train extends Favoritable {
    private String eventsUrl;
    private String actualEventsUrl;
    private String description;
    private String additionalUrl;
    private String pricingUrl;
    private String scheduleUrl;

    /**
     * Kept in list order. The detail screen lists, marks and fits its map to the stations in this
     * order, skipping those without a location.
     */
    private List<Station> stations;

    public String getEventsUrl() {
        return eventsUrl;
    }

    public void setEventsUrl(String eventsUrl) {
        this.eventsUrl = eventsUrl;
    }

    public String getActualEventsUrl() {
        return actualEventsUrl;
    }

    public void setActualEventsUrl(String actualEventsUrl) {
        this.actualEventsUrl = actualEventsUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdditionalUrl() {
        return additionalUrl;
    }

    public String getScheduleUrl() {
        return scheduleUrl;
    }

    public void setScheduleUrl(String scheduleUrl) {
        this.scheduleUrl = scheduleUrl;
    }

    public String getPricingUrl() {
        return pricingUrl;
    }

    public void setPricingUrl(String pricingUrl) {
        this.pricingUrl = pricingUrl;
    }

    public void setAdditionalUrl(String additionalUrl) {
        this.additionalUrl = additionalUrl;
    }

    public List<Station> getStations() {
        return stations;
    }

    public void setStations(List<Station> stations) {
        this.stations = stations;
    }
}
