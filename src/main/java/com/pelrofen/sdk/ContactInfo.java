package com.pelrofen.sdk;

import android.util.Base64;

import com.pelrofen.nativelib.BCREngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 一张名片的识别结果, 按项分类(姓名、电话、邮箱、网址、公司、地址、SNS、IM、昵称、公司注册号)
 */
public class ContactInfo {

    /**
     * Item type codes for items and JSON; they differ from the engine's ResultItem types, which
     * the constructor maps.
     */
    public static final int TYPE_NAME = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_PHONE = 3;
    public static final int TYPE_COMPANY = 4;
    public static final int TYPE_ADDRESS = 5;
    public static final int TYPE_WEB = 6;
    public static final int TYPE_IM = 7;
    public static final int TYPE_SNS = 9;
    public static final int TYPE_NICKNAME = 11;
    public static final int TYPE_COMPANY_NUM = 14;

    public static class ContactItem {
        public final int type;
        String label;
        String value;

        ContactItem(int type, String label, String value) {
            this.type = type;
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        /**
         * Null label and value are written as empty strings, so a round trip through fromJson
         * returns "" instead of null.
         */
        JSONObject toJSONObject() throws JSONException {
            return new JSONObject().put("type", type).put("label", label == null ? "" : label)
                    .put("value", value == null ? "" : value);
        }
    }

    public static class NameItem extends ContactItem {
        String firstName;
        String middleName;
        String lastName;

        NameItem(String firstName, String middleName, String lastName) {
            // Value is last, middle, first joined by single spaces: last "X", middle null, first
            // "Y" gives "X Y".
            super(TYPE_NAME, null, join(lastName, middleName, firstName));
            this.firstName = firstName;
            this.middleName = middleName;
            this.lastName = lastName;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getMiddleName() {
            return middleName;
        }

        public String getLastName() {
            return lastName;
        }

        @Override
        JSONObject toJSONObject() throws JSONException {
            // JSONObject.put with a null value removes the key, so missing name parts are left
            // out.
            return super.toJSONObject().put("first", firstName).put("middle", middleName).put("last", lastName);
        }
    }

    public static class NickNameItem extends ContactItem {
        NickNameItem(String value) {
            super(TYPE_NICKNAME, null, value);
        }
    }

    public static class PhoneItem extends ContactItem {
        PhoneItem(String label, String value) {
            super(TYPE_PHONE, label, value);
        }
    }

    public static class EmailItem extends ContactItem {
        EmailItem(String label, String value) {
            super(TYPE_EMAIL, label, value);
        }
    }

    public static class WebItem extends ContactItem {
        WebItem(String label, String value) {
            super(TYPE_WEB, label, value);
        }
    }

    public static class SNSItem extends ContactItem {
        SNSItem(String label, String value) {
            super(TYPE_SNS, label, value);
        }
    }

    public static class IMItem extends ContactItem {
        IMItem(String label, String value) {
            super(TYPE_IM, label, value);
        }
    }

    public static class CompanyNumItem extends ContactItem {
        CompanyNumItem(String value) {
            super(TYPE_COMPANY_NUM, null, value);
        }
    }

    public static class CompanyItem extends ContactItem {
        String company;
        String title;
        String department;

        CompanyItem(String company, String department, String title) {
            // The item value is the company alone; department and title stay in separate fields.
            super(TYPE_COMPANY, null, company);
            this.company = company;
            this.department = department;
            this.title = title;
        }

        public String getCompany() {
            return company;
        }

        public String getTitle() {
            return title;
        }

        public String getDepartment() {
            return department;
        }

        @Override
        JSONObject toJSONObject() throws JSONException {
            return super.toJSONObject().put("department", department).put("title", title);
        }
    }

    /** 地址, 各部分顺序同识别结果的extraData: 街道、城市、省、国家、邮编 */
    public static class AddressItem extends ContactItem {
        String street;
        String city;
        String province;
        String country;
        String postCode;

        /**
         * parts must hold at least five entries or indexing fails.
         */
        AddressItem(String label, String[] parts) {
            // Value joins country, province, city, street and skips empty parts; post code is left
            // out. {"1 Road","City","Prov","Land","100000"} gives "Land Prov City 1 Road".
            super(TYPE_ADDRESS, label, join(parts[3], parts[2], parts[1], parts[0]));
            street = parts[0];
            city = parts[1];
            province = parts[2];
            country = parts[3];
            postCode = parts[4];
        }

        public String getStreet() {
            return street;
        }

        public String getCity() {
            return city;
        }

        public String getProvince() {
            return province;
        }

        public String getCountry() {
            return country;
        }

        public String getPostCode() {
            return postCode;
        }

        public String getAddress() {
            return value;
        }
    }

    /**
     * Public and mutable; when built from the engine, the name comes first and the company last.
     */
    public final ArrayList<ContactItem> items = new ArrayList<>();
    private BCREngine.Result bcrResult;
    private String personId;
    private byte[] feature;

    ContactInfo() {
    }

    /** 由本地识别结果得到 */
    public ContactInfo(BCREngine.Result result) {
        // Stored even when null, so getBcrResult returns exactly what was passed.
        bcrResult = result;
        if (result == null || result.items == null) {
            return;
        }
        // Name parts (first, middle, last) and org parts (company, department, title) are gathered
        // across all items and added once at the end.
        String[] name = new String[3];
        String[] org = new String[3];
        for (BCREngine.ResultItem item : result.items) {
            String content = item.Content;
            switch (item.getType()) {
                case 1:
                    // A later item of the same type overwrites an earlier one.
                    name[0] = content;
                    break;
                case 2:
                    name[1] = content;
                    break;
                case 3:
                    name[2] = content;
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    // The label is the engine type number as text, "4" to "7".
                    items.add(new PhoneItem(String.valueOf(item.getType()), content));
                    break;
                case 8:
                    items.add(new EmailItem("work", content));
                    break;
                case 9:
                    items.add(new WebItem("work", content));
                    break;
                case 10:
                    org[2] = content;
                    break;
                case 11:
                    org[0] = content;
                    break;
                case 12:
                    // Address items without exactly five extra parts are dropped.
                    if (item.extraData != null && item.extraData.length == 5) {
                        items.add(new AddressItem("work", item.extraData));
                    }
                    break;
                case 15:
                    items.add(new IMItem(null, content));
                    break;
                case 16:
                    items.add(new SNSItem(null, content));
                    break;
                case 17:
                    org[1] = content;
                    break;
                case 18:
                    items.add(new NickNameItem(content));
                    break;
                default:
                    break;
            }
        }
        if (name[0] != null || name[1] != null || name[2] != null) {
            // The name goes first in items wherever it appeared in the result.
            items.add(0, new NameItem(name[0], name[1], name[2]));
        }
        if (org[0] != null || org[1] != null || org[2] != null) {
            // The company is appended last, after all other items.
            items.add(new CompanyItem(org[0], org[1], org[2]));
        }
    }

    /** 由云端返回的json({"person_id":..., "items":[{type,label,value,...}]})得到 */
    public ContactInfo(JSONObject json) throws JSONException {
        // A missing person_id stays null, so toJSONObject leaves it out.
        personId = json.optString("person_id", null);
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            // getJSONObject throws if an entry is not an object, failing the whole parse.
            JSONObject o = array.getJSONObject(i);
            items.add(fromJson(o));
        }
    }

    private static ContactItem fromJson(JSONObject o) {
        // A missing type reads as 0 and falls to the default branch as a plain ContactItem.
        int type = o.optInt("type");
        String label = o.optString("label", null);
        String value = o.optString("value", null);
        // TYPE_ADDRESS has no case, so addresses come back as plain ContactItems with only label
        // and value.
        switch (type) {
            case TYPE_NAME:
                return new NameItem(o.optString("first", null), o.optString("middle", null), o.optString("last", null));
            case TYPE_COMPANY:
                // The JSON value holds the company name.
                return new CompanyItem(value, o.optString("department", null), o.optString("title", null));
            case TYPE_PHONE:
                return new PhoneItem(label, value);
            case TYPE_EMAIL:
                return new EmailItem(label, value);
            case TYPE_WEB:
                return new WebItem(label, value);
            case TYPE_IM:
                return new IMItem(label, value);
            case TYPE_SNS:
                return new SNSItem(label, value);
            case TYPE_NICKNAME:
                return new NickNameItem(value);
            case TYPE_COMPANY_NUM:
                return new CompanyNumItem(value);
            default:
                return new ContactItem(type, label, value);
        }
    }

    public BCREngine.Result getBcrResult() {
        return bcrResult;
    }

    public String getPersonId() {
        return personId;
    }

    /** 是否带名片图像特征值(云端比对用) */
    public boolean hasFeature() {
        // An empty array counts as no feature.
        return feature != null && feature.length > 0;
    }

    public String getFeatureBase64() {
        return feature == null ? null : Base64.encodeToString(feature, Base64.NO_WRAP);
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (ContactItem item : items) {
                array.put(item.toJSONObject());
            }
            json.put("items", array);
            if (personId != null) {
                json.put("person_id", personId);
            }
        } catch (JSONException e) {
            // Unchecked, so callers need no try; the values put here are strings, ints and nested
            // objects.
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // Null and empty parts are skipped, so there are no double spaces; all-empty input
            // gives "".
            if (part != null && !part.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** 由vCard文本(云端精确识别结果)构造 */
    public static class Builder {
        /**
         * One ContactInfo is filled; create returns that same instance, so later appends still
         * change it.
         */
        private final ContactInfo info = new ContactInfo();

        public Builder appendVcf(String vcf) {
            // Folded continuation lines are not joined; each physical line is parsed on its own.
            for (String rawLine : vcf.split("\r?\n")) {
                int colon = rawLine.indexOf(':');
                // No colon, or a colon at the start, means no property name, so the line is
                // skipped.
                if (colon <= 0) {
                    continue;
                }
                // Only the first parameter becomes the label: "TEL;TYPE=WORK;TYPE=VOICE" gives
                // "work".
                String[] head = rawLine.substring(0, colon).split(";");
                String name = head[0].toUpperCase();
                String label = head.length > 1 ? head[1].replace("TYPE=", "").toLowerCase() : null;
                // The value is taken raw after the first colon: escapes such as "\;" stay, and
                // later colons are kept.
                String value = rawLine.substring(colon + 1);
                switch (name) {
                    case "N": {
                        // Padding guarantees at least three fields: "Doe;John" gives last "Doe",
                        // first "John", middle "".
                        String[] n = (value + ";;;").split(";", -1);
                        info.items.add(new NameItem(n[1], n[2], n[0]));
                        break;
                    }
                    case "TEL":
                        info.items.add(new PhoneItem(label, value));
                        break;
                    case "EMAIL":
                        info.items.add(new EmailItem(label, value));
                        break;
                    case "URL":
                        info.items.add(new WebItem(label, value));
                        break;
                    case "NICKNAME":
                        info.items.add(new NickNameItem(value));
                        break;
                    case "ORG": {
                        // Padding makes o[1] exist: "Co" gives company "Co" and department "".
                        String[] o = (value + ";").split(";", -1);
                        info.items.add(new CompanyItem(o[0], o[1], null));
                        break;
                    }
                    case "TITLE":
                        for (ContactItem item : info.items) {
                            // TITLE fills every company item still lacking a title, so it must
                            // follow ORG; a TITLE before any ORG is lost.
                            if (item instanceof CompanyItem && ((CompanyItem) item).title == null) {
                                ((CompanyItem) item).title = value;
                            }
                        }
                        break;
                    case "ADR": {
                        // ADR fields are PO box, extended, street, city, region, post code,
                        // country; padding guarantees indexes 0 to 6. They are reordered to
                        // street, city, province, country, post code.
                        String[] a = (value + ";;;;;;").split(";", -1);
                        info.items.add(new AddressItem(label, new String[]{a[2], a[3], a[4], a[6], a[5]}));
                        break;
                    }
                    // Other properties, such as FN and NOTE, are ignored.
                    default:
                        break;
                }
            }
            return this;
        }

        public ContactInfo create() {
            return info;
        }
    }
}
