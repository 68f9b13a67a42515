// Stand-in for the AMap search SDK (not served): a reverse-geocoded address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegeocodeAddress {
    private final LocalPlaces.Place place;
    private final LocalPlaces.Spot spot;
    private final List<PoiItem> pois;

    RegeocodeAddress(LocalPlaces.Place place, LocalPlaces.Spot spot, List<PoiItem> pois) {
        this.place = place;
        this.spot = spot;
        this.pois = pois;
    }

    public String getCountry() {
        return place.country;
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber(spot.street, spot.number);
    }

    public String getCityCode() {
        return place.cityCode;
    }

    public String getAdCode() {
        return place.adCode;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public List<AoiItem> getAois() {
        return new ArrayList<>(Collections.singletonList(new AoiItem(place.aoiName)));
    }

    public String getFormatAddress() {
        return spot.getFormatAddress();
    }
}
