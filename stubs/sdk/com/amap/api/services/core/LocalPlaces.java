// Stand-in for the AMap SDKs (not served): the small local place table behind the location client and the reverse geocoder
// (no map data service): each place has its area of interest and the points of interest in it, each with its own street address.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class LocalPlaces {

    /** Farthest distance (m) at which a place still answers for a coordinate. */
    public static final double MAX_DISTANCE = 20000;

    /** A point of interest of a place, with its own street address. */
    public static final class Spot {
        public final String title, street, number;
        public final LatLonPoint point;
        private final Place place;

        Spot(Place place, String title, String street, String number, double lat, double lng) {
            this.place = place;
            this.title = title;
            this.street = street;
            this.number = number;
            this.point = new LatLonPoint(lat, lng);
        }

        public String getFormatAddress() {
            return place.province + (place.province.equals(place.city) ? "" : place.city) + place.district + street + number;
        }

        public PoiItem toPoiItem() {
            return new PoiItem(title, getFormatAddress(), point);
        }
    }

    public static final class Place {
        public final String country, province, city, district, cityCode, adCode, aoiName;
        public final LatLonPoint point;
        public final List<Spot> spots = new ArrayList<>();

        Place(double lat, double lng, String province, String city, String district, String cityCode, String adCode,
              String aoiName) {
            this.point = new LatLonPoint(lat, lng);
            this.country = "中国";
            this.province = province;
            this.city = city;
            this.district = district;
            this.cityCode = cityCode;
            this.adCode = adCode;
            this.aoiName = aoiName;
        }

        Place poi(String title, String street, String number, double lat, double lng) {
            spots.add(new Spot(this, title, street, number, lat, lng));
            return this;
        }

        /** The spot of this place nearest to a coordinate: its street and number are the coordinate's address. */
        public Spot nearestSpot(double lat, double lng) {
            Spot best = null;
            for (Spot spot : spots) {
                if (best == null || distance(lat, lng, spot.point.getLatitude(), spot.point.getLongitude())
                        < distance(lat, lng, best.point.getLatitude(), best.point.getLongitude())) {
                    best = spot;
                }
            }
            return best;
        }
    }

    private static final List<Place> PLACES = new ArrayList<>();

    static {
        PLACES.add(new Place(39.908823, 116.397470, "北京市", "北京市", "东城区", "010", "110101", "天安门广场")
                .poi("天安门", "东长安街", "1号", 39.908823, 116.397470)
                .poi("国家博物馆", "东长安街", "16号", 39.905080, 116.401180)
                .poi("人民大会堂", "人民大会堂西路", "1号", 39.904690, 116.393260));
        PLACES.add(new Place(31.239703, 121.499763, "上海市", "上海市", "浦东新区", "021", "310115", "陆家嘴")
                .poi("东方明珠", "世纪大道", "1号", 31.239703, 121.499763)
                .poi("上海中心大厦", "银城中路", "501号", 31.233500, 121.505800)
                .poi("正大广场", "陆家嘴西路", "168号", 31.236900, 121.497600));
        PLACES.add(new Place(22.543096, 114.057865, "广东省", "深圳市", "福田区", "0755", "440304", "福田中心区")
                .poi("深圳市民中心", "福中三路", "2012号", 22.543096, 114.057865)
                .poi("会展中心", "福华三路", "111号", 22.536500, 114.058900)
                .poi("购物公园", "福华一路", "6号", 22.535000, 114.054500));
    }

    private LocalPlaces() {
    }

    /** The nearest place within MAX_DISTANCE, or null. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = MAX_DISTANCE;
        for (Place place : PLACES) {
            double d = distance(lat, lng, place.point.getLatitude(), place.point.getLongitude());
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
