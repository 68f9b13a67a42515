/*
 * Holds one parsed vCard contact. A parser hands it Property objects through addProperty, which
 * matches each property name and either appends a typed record (phone, email, address,
 * organization, IM, web site, SNS, event, note, nickname, photo) or sets a scalar field;
 * unrecognised properties are re-encoded as raw vCard lines in mUnknownData. Most typed records
 * extend BaseData, whose X-POS, X-ID, X-EDIT, X-HASH, X-LOCATION and X-AUTHORISED values are
 * copied in by handleExtraParam and can be written back by its build methods. Each data class has
 * a strict equals and a looser isSimilarTo for spotting duplicates. The display name is derived
 * lazily from the names first, then the other records, so consolidateFields should run after the
 * last property.
 */
package com.pelrofen.vcard;

import android.telephony.PhoneNumberUtils;
import android.util.Log;

import java.io.PrintStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Getters hand out the entry's own lists rather than copies, and setters keep the caller's list by
 * reference, so a change made through either side is visible to the other. Every list stays null
 * until its first add, so callers must check for null before iterating.
 */
public class VCardEntry {
    private static final String LOG_TAG = "VCardEntry";

    private static final String ACCOUNT_TYPE_GOOGLE = "com.google";
    private static final String GOOGLE_MY_CONTACTS_GROUP = "System Group: My Contacts";
    /**
     * Static flag shared by every entry. While false, an X-IS-TAKE-ADR property fails its branch
     * test in addProperty and is kept as a raw line in the unknown data instead of becoming a
     * TakeAddrData; set it before parsing to get the parsed form.
     */
    public static boolean NEED_PARSE_TAKE_ADDR = false;

    /**
     * <p>
     * This class is used to represent name related data in vCard.
     * </p>
     * <p>
     * Note: Before displaying or partially using it please check whether it contains appropriate
     * data or not. Each field may contain nothing.
     * </p>
     */
    public static class NameData extends BaseData {
        /**
         * All five fields start null. addNames overwrites every one of them, while handleNProperty
         * writes only as many as the N value has components and leaves the rest as they were.
         */
        public String prefix;
        public String givenName;
        public String middleName;
        public String familyName;
        public String suffix;

        /**
         * @return true when all the name elements are empty. Returns false if at
         * least one has valid data.
         */
        public boolean isEmpty() {
            // Each part goes through TextUtils.isEmpty, so a name whose parts are all null or
            // empty strings counts as empty; nameFieldsAreEmpty uses this as its first test.
            return TextUtils.isEmpty(familyName) && TextUtils.isEmpty(middleName)
                    && TextUtils.isEmpty(givenName) && TextUtils.isEmpty(prefix)
                    && TextUtils.isEmpty(suffix);
        }

        /**
         * Similar names share family, given and middle parts; prefix and suffix are ignored, so
         * "Dr John Smith" and "John Smith Jr" with the same three parts are similar.
         * VCardEntry.equals treats null and empty as equal, so a missing middle name on one side
         * matches an empty one on the other.
         */
        @Override
        public boolean isSimilarTo(BaseData entry) {
            if (!(entry instanceof NameData)) {
                return false;
            }

            final NameData another = (NameData)entry;
            return (VCardEntry.equals(another.familyName, familyName)
                    && VCardEntry.equals(another.givenName, givenName)
                    && VCardEntry.equals(another.middleName, middleName));
        }

        @Override
        public String toString() {
            // Parts are joined with colons in prefix, family, given, middle, suffix order, a null
            // part prints as "null", and the bracketed BaseData extras follow.
            return prefix + ":" + familyName + ":" + givenName + ":" + middleName + ":" + suffix
                    + super.toString();
        }
    }

    /**
     * For expressing each phone data in vCard.
     */
    public static class PhoneData extends BaseData {
        /**
         * type is the numeric phone kind picked in addProperty from the TEL parameters, or 0 for a
         * custom kind described by label. data holds the number after addPhone's optional
         * formatting, not the raw vCard text.
         */
        public final int type;
        public final String data;
        /**
         * Can be null.
         */
        public final String label;
        public boolean isPrimary;

        public PhoneData(int type, String data, String label, boolean isPrimary) {
            this.type = type;
            this.data = data;
            this.label = label;
            this.isPrimary = isPrimary;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof PhoneData)) {
                return false;
            }

            PhoneData another = (PhoneData)object;
            // Strict equality over kind, number text, label and primary flag, with a null label
            // matching only another null label; isSimilarTo below checks the number alone.
            return (type == another.type && data.equals(another.data)
                    && (label == null ? another.label == null : label.equals(another.label))
                    && isPrimary == another.isPrimary);
        }

        @Override
        public boolean isSimilarTo(BaseData another) {
            if (!(another instanceof PhoneData)) {
                return false;
            }
            final PhoneData phoneData = (PhoneData)another;
            // Only the number text decides similarity, so the same number stored as home and as
            // work counts as a duplicate. Since addPhone may have formatted both sides, numbers
            // are compared in their stored, formatted form.
            return VCardEntry.equals(phoneData.data, data);
        }

        @Override
        public String toString() {
            return String.format("type: %d, data: %s, label: %s, isPrimary: %s",
                    type, data, label, isPrimary)
                    + super.toString();
        }
    }

    /**
     * Holds one EMAIL value; type is 1 home, 2 work, 3 other, 4 mobile or 0 custom as mapped in
     * addProperty, which falls back to 3 when no TYPE value chose a type.
     */
    public static class EmailData extends BaseData {
        public final int type;
        public final String data;
        /**
         * Can be null.
         */
        public final String label;
        public boolean isPrimary;

        public EmailData(int type, String data, String label, boolean isPrimary) {
            this.type = type;
            this.data = data;
            this.label = label;
            this.isPrimary = isPrimary;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof EmailData)) {
                return false;
            }

            EmailData another = (EmailData)object;
            return (type == another.type && data.equals(another.data)
                    && (label == null ? another.label == null : label.equals(another.label))
                    && isPrimary == another.isPrimary);
        }

        @Override
        public boolean isSimilarTo(BaseData another) {
            if (!(another instanceof EmailData)) {
                return false;
            }

            final EmailData emailData = (EmailData)another;
            return emailData.data != null && emailData.data.equalsIgnoreCase(data);
        }

        @Override
        public String toString() {
            return String.format("type: %d, data: %s, label: %s, isPrimary: %s",
                    type, data, label, isPrimary)
                    + super.toString();
        }
    }

    public static class PostalData extends BaseData {
        /**
         * One slot per ADR component listed in the constructor documentation; components beyond
         * the seventh are dropped.
         */
        public static final int ADDR_MAX_DATA_SIZE = 7;

        /**
         * Always seven slots in ADR order, filled once in the constructor. equals,
         * getFormattedAddress and getMemberStrings read this array, while getFormattedAddress2 and
         * isSimilarTo read the public fields, so assigning street, localty or another mutable
         * field later changes only the second group of results.
         */
        private final String dataArray[];
        public final int type;
        /** P.O. Box. Post Office Box. */
        public final String pobox;
        /**
         * Extended address. apartment number, suite number, etc...
         * This data is not formatted.
         */
        public String extendedAddress;
        /** Street. This data is not formatted. */
        public String street;
        /** City */
        public String localty;
        /** Region */
        public String region;
        /** Postal Code */
        public final String postalCode;
        /** Country */
        public String country;
        /**
         * Can be null.
         */
        public final String label;
        public boolean isPrimary;

        /**
         * Construct postal data from the params.
         * The list "values" must contain the elements defined in vCard spec. They are:
         * <ul>
         * <li>post office box</li>
         * <li>(extended address)</li>
         * <li>street address</li>
         * <li>locality (e.g. city)</li>
         * <li>region (e.g. state or province)</li>
         * <li>postal code</li>
         * <li>country name</li>
         * </ul>
         */
        public PostalData(int type, List<String> values, String label, boolean isPrimary) {
            // Copies at most seven values by position and nulls the remaining slots. Three values
            // "", "", "Main St" fill pobox, extendedAddress and street and leave the other four
            // null; nine values keep only the first seven; an empty list leaves every slot null.
            this.type = type;
            this.dataArray = new String[ADDR_MAX_DATA_SIZE];
            int dataCount = values.size();
            if (dataCount > ADDR_MAX_DATA_SIZE) {
                dataCount = ADDR_MAX_DATA_SIZE;
            }
            int i = 0;
            for (final String value : values) {
                dataArray[i] = value;
                // Counting before the test stops the copy as soon as dataCount slots are filled,
                // which is what caps an over-long list at seven.
                if (++i >= dataCount) {
                    break;
                }
            }
            for (; i < ADDR_MAX_DATA_SIZE; i++) {
                dataArray[i] = null;
            }

            pobox = dataArray[0];
            extendedAddress = dataArray[1];
            street = dataArray[2];
            localty = dataArray[3];
            region = dataArray[4];
            postalCode = dataArray[5];
            country = dataArray[6];
            this.label = label;
            this.isPrimary = isPrimary;
        }

        // 0 地图可用
        public static final int TYPE_LOCATION_AVAILABLE = 0;
        // 1 地图查询到或手动添加地图调用
        public static final int TYPE_LOCATION_QUERYABLE = 1;
        // 2 地图不可用，但不是未获取到，而是无结果
        public static final int TYPE_LOCATION_UNAVAILABLE = 2;
        /**
         * Sentinel numbers that getLocationType looks for as either coordinate of the X-LOCATION
         * text.
         */
        private static final double INVALIDE_LOCATION = 10000D;
        private static final double NORESULT_LOCATION = 10001D;

        /**
         * Parses text of the form "first,second" into two doubles, so "31.2,121.5" gives {31.2,
         * 121.5}. Any other number of comma-separated parts, or a part that is not a number,
         * yields null; a parse failure is only printed.
         */
        private double[] getLocation(String location) {
            if (!TextUtils.isEmpty(location)) {
                String[] locs = location.split(",");
                if (locs != null && locs.length == 2) {
                    try {
                        return new double[] {
                                Double.parseDouble(locs[0]), Double.parseDouble(locs[1])
                        };
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Classifies the location inherited from BaseData: empty or unparseable text gives
         * TYPE_LOCATION_QUERYABLE; a pair with either number equal to INVALIDE_LOCATION gives
         * TYPE_LOCATION_UNAVAILABLE; either number equal to NORESULT_LOCATION gives
         * TYPE_LOCATION_QUERYABLE; any other pair, such as "31.2,121.5", stays
         * TYPE_LOCATION_AVAILABLE. The INVALIDE_LOCATION test runs first, so "10000,10001" is
         * unavailable.
         */
        public int getLocationType() {
            int type = TYPE_LOCATION_AVAILABLE;
            if (!TextUtils.isEmpty(this.location)) {
                double[] loc = getLocation(this.location);
                if (loc != null) {
                    if (loc[0] == INVALIDE_LOCATION || loc[1] == INVALIDE_LOCATION) {
                        type = TYPE_LOCATION_UNAVAILABLE;
                    } else if (loc[0] == NORESULT_LOCATION || loc[1] == NORESULT_LOCATION) {
                        type = TYPE_LOCATION_QUERYABLE;
                    }
                } else {
                    type = TYPE_LOCATION_QUERYABLE;
                }
            } else {
                type = TYPE_LOCATION_QUERYABLE;
            }
            return type;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof PostalData)) {
                return false;
            }

            // Components are compared slot by slot through dataArray, so two addresses holding the
            // same text in different slots are not equal even when they format identically.
            PostalData postal = (PostalData)object;
            // Custom types (0) also compare the label.
            return (Arrays.equals(dataArray, postal.dataArray)
                    && type == postal.type
                    && (type != 0 || label == postal.label)
                    && isPrimary == postal.isPrimary);
        }

        /**
         * This method only returns a single line of the postal address.
         */
        public String getFormattedAddress(int vcardType) {
            // Non-empty slots are joined with single spaces and empty ones skipped, so no doubled
            // spaces appear. Other device types walk from P.O. box to country: street "1 Main St",
            // locality "Springfield", country "US" give "1 Main St Springfield US". Japanese
            // device types walk the slots backwards and give "US Springfield 1 Main St".
            final StringBuilder builder = new StringBuilder();
            boolean empty = true;
            if (VCardConfig.isJapaneseDevice(vcardType)) { // For JP mobile devices
                for (int i = dataArray.length - 1; i >= 0; i--) {
                    final String data = dataArray[i];
                    if (!TextUtils.isEmpty(data)) {
                        if (empty) {
                            empty = false;
                        } else {
                            builder.append(' ');
                        }
                        builder.append(data);
                    }
                }
            } else {
                for (int i = 0; i < dataArray.length; i++) {
                    final String data = dataArray[i];
                    if (!TextUtils.isEmpty(data)) {
                        if (empty) {
                            empty = false;
                        } else {
                            builder.append(' ');
                        }
                        builder.append(data);
                    }
                }
            }
            return builder.toString().trim();
        }

        /**
         * Same joining rule as getFormattedAddress, but for non-Japanese types it reads the public
         * fields in the order country, region, locality, street, extended address, P.O. box,
         * postal code. Country "US", region "IL", locality "Springfield", street "1 Main St" and
         * postal code "62701" give "US IL Springfield 1 Main St 62701". Reading fields instead of
         * dataArray means later edits to the mutable fields show up here.
         */
        public String getFormattedAddress2(int vcardType) {
            StringBuilder builder = new StringBuilder();
            boolean empty = true;
            if (VCardConfig.isJapaneseDevice(vcardType)) {
                for (int i = dataArray.length - 1; i >= 0; i--) {
                    String data = dataArray[i];
                    if (!TextUtils.isEmpty(data)) {
                        if (empty) {
                            empty = false;
                        } else {
                            builder.append(' ');
                        }
                        builder.append(data);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(country)) {
                    builder.append(country);
                    empty = false;
                }
                if (!TextUtils.isEmpty(region)) {
                    if (empty) {
                        empty = false;
                    } else {
                        builder.append(' ');
                    }
                    builder.append(region);
                }
                if (!TextUtils.isEmpty(localty)) {
                    if (empty) {
                        empty = false;
                    } else {
                        builder.append(' ');
                    }
                    builder.append(localty);
                }
                if (!TextUtils.isEmpty(street)) {
                    if (empty) {
                        empty = false;
                    } else {
                        builder.append(' ');
                    }
                    builder.append(street);
                }
                if (!TextUtils.isEmpty(extendedAddress)) {
                    if (empty) {
                        empty = false;
                    } else {
                        builder.append(' ');
                    }
                    builder.append(extendedAddress);
                }
                if (!TextUtils.isEmpty(pobox)) {
                    if (empty) {
                        empty = false;
                    } else {
                        builder.append(' ');
                    }
                    builder.append(pobox);
                }
                if (!TextUtils.isEmpty(postalCode)) {
                    if (empty) {
                        empty = false;
                    } else {
                        builder.append(' ');
                    }
                    builder.append(postalCode);
                }
            }
            return builder.toString().trim();
        }

        @Override
        public boolean isSimilarTo(BaseData another) {
            if (!(another instanceof PostalData)) {
                return false;
            }
            // Addresses of the same type are similar when country, extended address, locality,
            // postal code, region and street all match with null equal to empty, or when both give
            // the same getFormattedAddress2 text under the default type. The second test catches
            // parts split differently: street "1 Main St" alone and street "1 Main" with extended
            // address "St" both format as "1 Main St". P.O. box only takes part through the
            // formatted text.
            final PostalData postalData = (PostalData)another;
            // 比较邮政信息时如果国家、区域、城市、邮编和地址全等，则认为该邮政信息已存在
            return type == postalData.type
                    && ((VCardEntry.equals(country, postalData.country)
                            && VCardEntry.equals(extendedAddress, postalData.extendedAddress)
                            && VCardEntry.equals(localty, postalData.localty)
                            && TextUtils.equals(postalCode, postalData.postalCode)
                            && TextUtils.equals(region, postalData.region)
                            && TextUtils.equals(street, postalData.street)) || postalData
                            .getFormattedAddress2(VCardConfig.VCARD_TYPE_DEFAULT)
                            .equals(getFormattedAddress2(VCardConfig.VCARD_TYPE_DEFAULT)));
        }

        @Override
        public String toString() {
            // Only type, label and primary flag are printed; address components are left out.
            return String.format("type: %d, label: %s, isPrimary: %s", type, label, isPrimary)
                    + super.toString();
        }
    }

    /**
     * For expressing each organization data in vCard.
     */
    public static class OrganizationData extends BaseData {
        /**
         * type is 1 for work, 2 for other or 0 for custom, as set by addProperty's ORG branch.
         * companyName, departmentName and titleName stay mutable because handleOrgValue and
         * handleTitleValue fill them in on existing entries.
         */
        public final int type;
        /**
         * Custom label. Can be null.
         */
        public String label;
        public String companyName;
        public String departmentName;
        public String titleName;
        /**
         * Phonetic name used in some areas of the world.
         */
        public final String phoneticName;
        public boolean isPrimary;

        public OrganizationData(int type, String label, String companyName, String departmentName,
                String titleName, String phoneticName, boolean isPrimary) {
            this.type = type;
            this.label = label;
            this.companyName = companyName;
            this.departmentName = departmentName;
            this.titleName = titleName;
            this.phoneticName = phoneticName;
            this.isPrimary = isPrimary;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof OrganizationData)) {
                return false;
            }

            OrganizationData organization = (OrganizationData)object;
            // label and phoneticName are not part of equality, so two organizations with the same
            // type, texts and primary flag are equal even when their labels differ.
            return (type == organization.type
                    && TextUtils.equals(companyName, organization.companyName)
                    && TextUtils.equals(departmentName, organization.departmentName)
                    && TextUtils.equals(titleName, organization.titleName) && isPrimary == organization.isPrimary);
        }

        /**
         * Returns company, department and title joined by ", " in a single line.
         */
        public String getFormattedString() {
            // Empty parts are skipped and ", " is only added after existing text, so company
            // "Acme" with title "Manager" gives "Acme, Manager" and a lone department gives just
            // the department. All three empty gives an empty string, which constructDisplayName
            // would then use as the display name.
            final StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(companyName)) {
                builder.append(companyName);
            }
            if (!TextUtils.isEmpty(departmentName)) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(departmentName);
            }
            if (!TextUtils.isEmpty(titleName)) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(titleName);
            }
            return builder.toString();
        }

        @Override
        public boolean isSimilarTo(BaseData another) {
            if (!(another instanceof OrganizationData)) {
                return false;
            }
            // type is ignored here. Either all three texts match with null equal to empty, or the
            // joined forms match: company "Acme, Sales" alone and company "Acme" with department
            // "Sales" both give "Acme, Sales" and so are similar.
            final OrganizationData organizationData = (OrganizationData)another;
            // 比较职位信息时如果组织机构、职位、部门全等，则认为该职业信息已存在
            return ((VCardEntry.equals(companyName, organizationData.companyName)
                    && VCardEntry.equals(departmentName, organizationData.departmentName)
                    && VCardEntry.equals(titleName, organizationData.titleName)) || (organizationData
                    .getFormattedString().equals(getFormattedString())));
        }

        @Override
        public String toString() {
            return String.format("type: %d, label:%s company: %s, department: %s, title: %s, "
                    + "isPrimary: %s", type, label, companyName, departmentName, titleName,
                    isPrimary)
                    + super.toString();
        }
    }

    /**
     * For expressing each IM data in vCard.
     */
    public static class ImData extends BaseData {
        /**
         * protocol is the number from sImMap for the named IM properties, or whatever VCardUtils
         * returns for X-IS-IM; customProtocol carries a name only for X-IS-IM entries whose
         * protocol is 0.
         */
        public final int protocol;
        /**
         * Can be null. Custom protocol name.
         */
        public final String customProtocol;
        public final int type;
        public final String data;
        public final boolean isPrimary;

        public ImData(int protocol, String customProtocol, int type, String data, boolean isPrimary) {
            this.protocol = protocol;
            this.customProtocol = customProtocol;
            this.type = type;
            this.data = data;
            this.isPrimary = isPrimary;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof ImData)) {
                return false;
            }

            ImData rhs = (ImData)object;
            // Strict equality over type, protocol, custom protocol name, handle and primary flag,
            // with null matching only null for the two strings.
            return (type == rhs.type
                    && protocol == rhs.protocol
                    && (customProtocol != null
                            ? customProtocol.equals(rhs.customProtocol)
                            : rhs.customProtocol == null) && (data != null ? data
                    .equals(rhs.data) : rhs.data == null) && isPrimary == rhs.isPrimary);
        }

        @Override
        public boolean isSimilarTo(BaseData another) {
            if (!(another instanceof ImData)) {
                return false;
            }
            final ImData imData = (ImData)another;
            // Only the handle decides similarity, so the same handle under two protocols counts as
            // a duplicate; null and empty handles match each other.
            return VCardEntry.equals(imData.data, data);
        }

        @Override
        public String toString() {
            return String.format("type: %d, protocol: %d, custom_protcol: %s, data: %s, "
                    + "isPrimary: %s", type, protocol, customProtocol, data, isPrimary)
                    + super.toString();
        }
    }

    /**
     * Not a BaseData subclass, so photos carry no X-POS style extras and have no isSimilarTo; the
     * PHOTO branch of addProperty therefore does not call handleExtraParam.
     */
    public static class PhotoData {
        public static final String FORMAT_FLASH = "SWF";

        public final int type;

        public final String formatName;

        public final byte[] photoBytes;

        public final boolean isPrimary;

        /**
         * Note: "photoBytes" is not cloned inside this method.
         */
        public PhotoData(int type, String formatName, byte[] photoBytes, boolean isPrimary) {
            this.type = type;
            this.formatName = formatName;
            this.photoBytes = photoBytes;
            this.isPrimary = isPrimary;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof PhotoData)) {
                return false;
            }

            PhotoData photo = (PhotoData)object;
            // The bytes are compared element by element with Arrays.equals, so equality costs time
            // in proportion to the image size.
            return (type == photo.type
                    && (formatName == null ? photo.formatName == null : formatName
                            .equals(photo.formatName)) && Arrays.equals(photoBytes, photo.photoBytes) && isPrimary == photo.isPrimary);
        }

        @Override
        public String toString() {
            // Prints the byte count rather than the bytes, using 0 when the array is null; the
            // appended text is Object's default string because PhotoData has no other superclass.
            return new StringBuilder()
                    .append(String.format("type: %d, format: %s: size: %d, isPrimary: %s", type,
                            formatName, photoBytes != null ? photoBytes.length : 0, isPrimary))
                    .append(super.toString()).toString();
        }
    }

    /**
     * Holds one URL value; type is mapped in addProperty's URL branch with 7 as the fallback, and
     * there is no primary flag.
     */
    public static class WebSiteData extends BaseData {
        public final int type;
        public final String data;
        public final String label;

        public WebSiteData(int type, String data, String label) {
            this.type = type;
            this.data = data;
            this.label = label;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof WebSiteData)) {
                return false;
            }

            final WebSiteData webSite = (WebSiteData)object;
            // The address goes through VCardEntry.equals so null and empty match, while the label
            // below is compared strictly with null matching only null.
            if (type != webSite.type || !VCardEntry.equals(webSite.data, data)) {
                return false;
            }

            return label == null ? webSite.label == null : label.equals(webSite.label);
        }

        @Override
        public boolean isSimilarTo(BaseData another) {
            if (!(another instanceof WebSiteData)) {
                return false;
            }
            final WebSiteData webSiteData = (WebSiteData)another;
            return VCardEntry.equals(webSiteData.data, data);
        }

        @Override
        public String toString() {
            return String.format("type: %d, data: %s, label: %s", type, data, label)
                    + super.toString();
        }
    }

    /**
     * Holds one X-IS-SNS value; type comes from the network names in addProperty, 999 when nothing
     * matched and 0 for a custom name kept in label.
     */
    public static class SnsData extends BaseData {
        public final int type;
        public final String data;
        /**
         * Can be null.
         */
        public final String label;
        public boolean isPrimary;

        /**
         * Parameters run type, label, data, whereas addSns takes data before label and reorders
         * them on the call; keep the two in step when changing either.
         */
        public SnsData(int type, String label, String data, boolean isPrimary) {
            this.type = type;
            this.label = label;
            this.data = data;
            this.isPrimary = isPrimary;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof SnsData)) {
                return false;
            }

            SnsData another = (SnsData)object;
            return (type == another.type && data.equals(another.data)
                    && (label == null ? another.label == null : label.equals(another.label)) && isPrimary == another.isPrimary);
        }

        @Override
        public boolean isSimilarTo(BaseData another) {
            if (!(another instanceof SnsData)) {
                return false;
            }
            final SnsData snsData = (SnsData)another;
            // Only the account text decides similarity; the network type is not compared.
            return VCardEntry.equals(snsData.data, data);
        }

        @Override
        public String toString() {
            return String.format("type: %d, data: %s, label: %s, isPrimary: %s", type, data, label,
                    isPrimary)
                    + super.toString();
        }
    }

    public static class NickNameData extends BaseData {
        /**
         * Not final, unlike most values here. equals calls nickName.equals, so it must be non-null
         * when comparing, while isSimilarTo treats null and empty alike.
         */
        public String nickName;

        public NickNameData(String nickName) {
            this.nickName = nickName;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof NickNameData) {
                final NickNameData data = (NickNameData)o;
                return nickName.equals(data.nickName);
            }
            return false;
        }

        @Override
        public boolean isSimilarTo(BaseData entry) {
            if (!(entry instanceof NickNameData)) {
                return false;
            }

            final NickNameData nickNameData = (NickNameData)entry;
            return VCardEntry.equals(nickNameData.nickName, nickName);
        }

        @Override
        public String toString() {
            return nickName + super.toString();
        }
    }

    /**
     * Has no isSimilarTo of its own, so the BaseData default applies and a note is never similar
     * to any other entry.
     */
    public static class NoteData extends BaseData {
        public String note;

        public NoteData(String note) {
            this.note = note;
        }


        @Override
        public String toString() {
            return note + super.toString();
        }
    }

    /**
     * Holds one date-like value from BDAY, ANNIVERSARY or X-ANNIVERSARY; the types are listed on
     * addEvent and data keeps the text exactly as parsed.
     */
    public static class EventData extends BaseData {
        public final int type;
        public final String data;
        public final String label;
        public boolean isPrimary;

        public EventData(int type, String data, String label, boolean isPrimary) {
            this.type = type;
            this.data = data;
            this.label = label;
            this.isPrimary = isPrimary;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof EventData)) {
                return false;
            }

            final EventData event = (EventData)object;
            if (type != event.type || !data.equals(event.data)) {
                return false;
            }

            return (label == null ? event.label == null : label.equals(event.label))
                    && isPrimary == event.isPrimary;
        }

        @Override
        public boolean isSimilarTo(BaseData another) {
            if (!(another instanceof EventData)) {
                return false;
            }

            final EventData eventData = (EventData)another;
            // Only the date text decides similarity, so a birthday and an anniversary with the
            // same text count as duplicates.
            return VCardEntry.equals(eventData.data, data);
        }

        @Override
        public String toString() {
            return String.format("type: %d, data: %s, label: %s, isPrimary: %s", type, data, label,
                    isPrimary)
                    + super.toString();
        }
    }

    /**
     * Kept outside the typed lists in mTakeAddrData; toString gives
     * "latitude;longtitude;addressName" without the BaseData extras.
     */
    public static class TakeAddrData extends BaseData implements Serializable {
        private static final long serialVersionUID = -70430820347353070L;
        public double latitude;
        public double longtitude;
        public String addressName;

        public TakeAddrData(double latitude, double longtitude, String addressName) {
            this.latitude = latitude;
            this.longtitude = longtitude;
            this.addressName = addressName;
        }

        @Override
        public String toString() {
            return latitude + ";" + longtitude + ";" + addressName;
        }
    }

    /**
     * Base of most record types. The six fields mirror the X-POS, X-AUTHORISED, X-EDIT,
     * X-LOCATION, X-HASH and X-ID property parameters; handleExtraParam fills them during parsing
     * and the two build methods write them back in parameter form.
     */
    public static abstract class BaseData {
        public boolean authorised = false;
        public String pos;
        public String edit;
        public String location;
        public String hash;
        public String id;

        public boolean isAuthorised() {
            return authorised;
        }

        public void setAuthorised(boolean authorised) {
            this.authorised = authorised;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public void setEdit(String edit) {
            this.edit = edit;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Default for subclasses without their own rule; NoteData, TakeAddrData and ExtraData keep
         * it and are never similar to anything.
         */
        public boolean isSimilarTo(BaseData entry) {
            return false;
        }

        /**
         * Appends each present extra as ";NAME=value" in the fixed order pos, authorised, edit,
         * location, hash, id. For pos "2" and authorised true the builder gains
         * ";X-POS=2;X-AUTHORISED=YES". Absent values add nothing, and authorised false writes
         * nothing rather than a NO.
         */
        public void build(StringBuilder builder) {
            if (!TextUtils.isEmpty(pos)) {
                builder.append(";");
                builder.append("X-POS=" + pos);
            }
            if (authorised) {
                builder.append(";");
                builder.append("X-AUTHORISED=YES");
            }
            if (!TextUtils.isEmpty(edit)) {
                builder.append(";");
                builder.append("X-EDIT=" + edit);
            }
            if (!TextUtils.isEmpty(location)) {
                builder.append(";");
                builder.append("X-LOCATION=" + location);
            }
            if (!TextUtils.isEmpty(hash)) {
                builder.append(";");
                builder.append("X-HASH=" + hash);
            }
            if (!TextUtils.isEmpty(id)) {
                builder.append(";");
                builder.append("X-ID=" + id);
            }
        }

        /**
         * Same order and rules as the StringBuilder form, but each parameter becomes its own list
         * element with no leading semicolon, e.g. "X-POS=2" then "X-AUTHORISED=YES".
         */
        public void build(List<String> list) {
            if (!TextUtils.isEmpty(pos)) {
                list.add("X-POS=" + pos);
            }
            if (authorised) {
                list.add("X-AUTHORISED=YES");
            }
            if (!TextUtils.isEmpty(edit)) {
                list.add("X-EDIT=" + edit);
            }
            if (!TextUtils.isEmpty(location)) {
                list.add("X-LOCATION=" + location);
            }
            if (!TextUtils.isEmpty(hash)) {
                list.add("X-HASH=" + hash);
            }
            if (!TextUtils.isEmpty(id)) {
                list.add("X-ID=" + id);
            }
        }

        @Override
        public String toString() {
            return "[Extra param: id:" + id + ", pos:" + pos + ", edit:" + edit + ", hash:" + hash
                    + ", location:" + location + "]";
        }
    }

    /**
     * Concrete BaseData with no fields of its own, so a record holding only extra parameters can
     * be represented.
     */
    public static class ExtraData extends BaseData {
    }

    /**
     * Reusable holder for one parsed property: name, parameters, value components and optional
     * bytes. addProperty reads its private fields directly, and clear resets everything so the
     * same instance can carry the next property.
     */
    static class Property {
        /** 属性名 */
        private String mPropertyName;

        /** 参数集合 */
        private Map<String, Collection<String>> mParameterMap;

        private List<String> mPropertyValueList;

        /** 属性值byte */
        private byte[] mPropertyBytes;

        public Property() {
            mParameterMap = new HashMap<String, Collection<String>>();
            mPropertyValueList = new ArrayList<String>();
        }

        /**
         * 添加参数. "TYPE" values are kept in a set, other parameters in a list.
         */
        public void addParameter(String name, String value) {
            // TYPE values go into a HashSet, which drops duplicates but has no defined iteration
            // order; every TYPE loop in addProperty where later values overwrite earlier ones
            // therefore depends on that order when several recognised types appear. Other
            // parameters keep arrival order and duplicates in an ArrayList, which is why SORT-AS
            // and the X- extras take their first value.
            final Collection<String> values;
            if (!mParameterMap.containsKey(name)) {
                if (name.equals("TYPE")) {
                    values = new HashSet<String>();
                } else {
                    values = new ArrayList<String>();
                }
                mParameterMap.put(name, values);
            } else {
                values = mParameterMap.get(name);
            }

            values.add(value);
        }

        public void setPropertyName(final String propertyName) {
            mPropertyName = propertyName;
        }

        /**
         * Append this line to the end of property value list, which are used
         * when the attribute allows more than 1 parameter (e.g. N, ADR)
         */
        public void addToPropertyValueList(String propertyValue) {
            // Components keep arrival order; addProperty joins them with ";" for single-valued
            // properties and reads them by index for N, ADR, ORG and the multi-part X-IS
            // properties.
            mPropertyValueList.add(propertyValue);
        }

        /**
         * <p>
         * Set image bytes if required.
         * </p>
         */
        public void setPropertyBytes(final byte[] propertyBytes) {
            mPropertyBytes = propertyBytes;
        }

        /**
         * Empties the map and value list in place rather than replacing them, so a list obtained
         * earlier from getPropertyValueList is emptied as well.
         */
        public void clear() {
            mPropertyName = null;
            mParameterMap.clear();
            mPropertyValueList.clear();
            mPropertyBytes = null;
        }

        /**
         * Returns the live collection for a parameter name, or null when that parameter never
         * appeared.
         */
        public final Collection<String> getParameters(final String type) {
            return mParameterMap.get(type);
        }

        public final List<String> getPropertyValueList() {
            return mPropertyValueList;
        }

    }

    // ***************************每条VCARD数据信息的访问接口*******************************************
    // 邮箱信息设置/获取接口
    private List<EmailData> mEmailList;

    /**
     * Email records in addition order; null until the first EMAIL property or addEmail call.
     */
    public final List<EmailData> getEmailList() {
        return mEmailList;
    }

    public final void setEmailList(List<EmailData> emailList) {
        mEmailList = emailList;
    }

    /**
     * Appends without checking for duplicates and returns the new record so the caller can attach
     * extra parameters to it.
     */
    public EmailData addEmail(int type, String data, String label, boolean isPrimary) {
        if (mEmailList == null) {
            mEmailList = new ArrayList<EmailData>();
        }

        EmailData e = new EmailData(type, data, label, isPrimary);
        mEmailList.add(e);
        return e;
    }

    // 电话信息设置/获取接口
    private List<PhoneData> mPhoneList;

    /**
     * Phone records in addition order, holding numbers as stored by addPhone; null until the first
     * phone is added.
     */
    public final List<PhoneData> getPhoneList() {
        return mPhoneList;
    }

    public final void setPhoneList(List<PhoneData> phoneList) {
        mPhoneList = phoneList;
    }

    public PhoneData addPhone(int type, String encodedValue, String label, boolean isPrimary) {
        if (mPhoneList == null) {
            mPhoneList = new ArrayList<PhoneData>();
        }

        final StringBuilder builder = new StringBuilder();
        // The value must be non-null since it is trimmed first. Unless the type is 6 or the vCard
        // type asks to refrain, the trimmed number is passed through PhoneNumberUtils.formatNumber
        // with the format VCardUtils picks for mVCardType, and the formatted text is what
        // PhoneData keeps.
        String trimed = encodedValue.trim();
        // Pager numbers (6) are never formatted.
        if (type != 6 && !VCardConfig.refrainPhoneNumberFormatting(mVCardType)) {
            builder.append(trimed);
            trimed = PhoneNumberUtils.formatNumber(builder.toString(),
                    VCardUtils.getPhoneNumberFormat(mVCardType));
        }
        final PhoneData phoneData = new PhoneData(type, trimed, label, isPrimary);
        mPhoneList.add(phoneData);
        return phoneData;
    }

    //地址信息设置/获取接口
    private List<PostalData> mPostalList;

    /**
     * Address records in addition order; null until the first address is added.
     */
    public final List<PostalData> getPostalList() {
        return mPostalList;
    }

    public final void setPostalList(List<PostalData> postalList) {
        mPostalList = postalList;
    }

    /**
     * Values are taken by position as the seven ADR components; the PostalData constructor caps
     * long lists and nulls missing slots.
     */
    public PostalData addPostal(int type, List<String> values, String label, boolean isPrimary) {
        if (mPostalList == null) {
            mPostalList = new ArrayList<PostalData>(0);
        }

        final PostalData postalData = new PostalData(type, values, label, isPrimary);
        mPostalList.add(postalData);
        return postalData;
    }

    public void addPostal(int type, String street, String extendedAddress, String localty,
            String region, String country, String postalCode, String label, String location,
            boolean isPrimary) {
        if (mPostalList == null) {
            mPostalList = new ArrayList<PostalData>(0);
        }
        // Builds the list in ADR slot order: the P.O. box slot is always null, and country and
        // postalCode land in slots 6 and 5 even though the parameters list country first.
        ArrayList<String> values = new ArrayList<String>();
        values.add(null);
        values.add(extendedAddress);
        values.add(street);
        values.add(localty);
        values.add(region);
        values.add(postalCode);
        values.add(country);
        PostalData postalData = new PostalData(type, values, label, isPrimary);
        // Only a non-empty location is stored, leaving the BaseData location null otherwise, which
        // getLocationType reports as TYPE_LOCATION_QUERYABLE.
        if (!TextUtils.isEmpty(location)) postalData.setLocation(location);
        mPostalList.add(postalData);
    }

    public void addPostal(int type, String street, String extendedAddress, String localty,
            String region, String country, String postalCode, String label, boolean isPrimary) {
        addPostal(type, street, extendedAddress, localty, region, country, postalCode, label, null,
                isPrimary);
    }

    // 自定义数据信息设置/获取接口
    private List<List<String>> mAndroidCustomPropertyList;

    /**
     * Each X-ANDROID-CUSTOM value is stored as its own list of split components, in arrival order.
     */
    private void handleAndroidCustomProperty(final List<String> values) {
        if (mAndroidCustomPropertyList == null) {
            mAndroidCustomPropertyList = new ArrayList<List<String>>();
        }
        mAndroidCustomPropertyList.add(values);
    }

    // 像Skype等即时消息信息设置/获取接口
    static private final Map<String, Integer> sImMap = new HashMap<String, Integer>();
    static {
        // Maps IM property names to the protocol numbers passed to addIm; any property name found
        // here is routed to the IM branch of addProperty, and the map is shared by every entry.
        sImMap.put("X-AIM", 1);
        sImMap.put("X-MSN", 2);
        sImMap.put("X-YAHOO", 3);
        sImMap.put("X-ICQ", 7);
        sImMap.put("X-JABBER", 8);
        sImMap.put("X-SKYPE-USERNAME", 4);
        sImMap.put("X-GOOGLE-TALK", 6);
        sImMap.put("X-GOOGLE-TALK", 6);
        sImMap.put("X-QQ", 5);
    }

    //照片数据信息设置/获取接口
    private List<PhotoData> mPhotoList;

    public final List<PhotoData> getPhotoList() {
        return mPhotoList;
    }

    public final void setPhotoList(List<PhotoData> photoList) {
        mPhotoList = photoList;
    }

    /**
     * Should only used toward elements with JPEG, GIF, PNG images.
     * The format name is not stored.
     */
    public void addPhotoBytes(String formatName, byte[] photoBytes, boolean isPrimary) {
        // The list starts with room for one photo. Every stored photo gets type 0 and a null
        // format name, and the byte array is kept as given.
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<PhotoData>(1);
        }
        final PhotoData photoData = new PhotoData(0, null, photoBytes, isPrimary);
        mPhotoList.add(photoData);
    }

    private String mCardPhoto, mBackPhoto;

    public void addPhoto(String url) {
        // Keeps a single front photo string, replacing any earlier one; X-IS-CARD-PHOTO writes the
        // same field, and addBackPhoto works the same way for mBackPhoto.
        mCardPhoto = url;
    }

    public void addBackPhoto(String url) {
        mBackPhoto = url;
    }

    private String mPhoneticFamilyName;
    private String mPhoneticMiddleName;
    private String mPhoneticGivenName;

    private String mPhoneticFullName;

    /**
     * Raw BDAY text; the same value is also added to mAnniversary as a primary event of type 3.
     */
    private String mBirthday;

    private List<NickNameData> mNickNameList;
    private List<NoteData> mNoteList;
    /**
     * Every event, including the birthday event added for BDAY, in addition order.
     */
    private List<EventData> mAnniversary;

    private List<WebSiteData> mWebsiteList;
    private List<ImData> mImList;
    private List<OrganizationData> mOrganizationList;

    private List<SnsData> mSNSList;

    //********** external param ******************
    private String mCid;
    private String mPid; //pid

    /**
     * Comma-separated group ids built by addGID, or replaced whole by an X-IS-GID property.
     */
    private String mGidList; //group_ids

    private String mPyCorp;
    private String mPyFamilyName;
    private String mPyGivenName;

    private String mInfo; //info

    /**
     * Parsed from X-IS-LARGE-AVATAR; stays 0 when that property is absent or not an integer.
     */
    private int mLargePhotoType = 0;
    private String mProfileKey = null;

    /**
     * Event types: 1-wedding 2-other 3-birthday
     */
    public EventData addEvent(int type, String data, String label, boolean isPrimary) {
        // Appends without de-duplication and returns the new event so extra parameters can be
        // attached.
        if (mAnniversary == null) {
            mAnniversary = new ArrayList<EventData>();
        }
        EventData event = new EventData(type, data, label, isPrimary);

        mAnniversary.add(event);
        return event;
    }

    public final List<EventData> getAnniversaryList() {
        return mAnniversary;
    }

    public final void setAnniversaryList(List<EventData> anniversaryList) {
        mAnniversary = anniversaryList;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public SnsData addSns(int type, String data, String label, boolean isPrimary) {
        if (mSNSList == null) {
            mSNSList = new ArrayList<SnsData>();
        }
        SnsData snsData = new SnsData(type, label, data, isPrimary);
        mSNSList.add(snsData);
        return snsData;
    }

    public final List<SnsData> getSnsList() {
        return mSNSList;
    }

    public final void setSnsList(List<SnsData> snsList) {
        mSNSList = snsList;
    }

    public void addGID(String gid) {
        // Empty ids are ignored. Starting from no list, adding "a" then "b" gives "a,b";
        // clearGidList sets the field back to null so the next id starts a new list.
        if (TextUtils.isEmpty(gid)) return;
        if (TextUtils.isEmpty(mGidList)) {
            mGidList = gid;
        } else {
            mGidList += "," + gid;
        }
    }

    public String getGidList() {
        return mGidList;
    }

    public void clearGidList() {
        mGidList = null;
    }

    public void addCID(String cid) {
        this.mCid = cid;
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        this.mCid = cid;
    }

    public String getPid() {
        return mPid;
    }

    public String getPyCorp() {
        return mPyCorp;
    }

    public String getPyFamilyName() {
        return mPyFamilyName;
    }

    public String getPyGivenName() {
        return mPyGivenName;
    }

    public String getInfo() {
        return mInfo;
    }

    public int getAngle() {
        return mAngle;
    }

    public int getBackAngle() {
        return mBackAngle;
    }

    public String getCorpSort() {
        return mCorpSort;
    }

    public String getMyCardIndex() {
        return mMyCardIndex;
    }

    public String getMyCardBindState() {
        return mMyCardBindState;
    }

    public String getCardState() {
        return mCardState;
    }

    public int getCloudState() {
        return mCloudState;
    }

    public String getCloudCheckOwner() {
        return mCloudCheckOwner;
    }

    public String getUid() {
        return mTSUID;
    }

    public int getCardSource() {
        return mCardSource;
    }

    public String getCardSourceUid() {
        return mCardSourceUid;
    }

    public String getCardSourceCid() {
        return mCardSourceCid;
    }

    public String getHyperCardId() {
        return mHyperCardId;
    }

    public String getSysId() {
        return sysId;
    }

    public String getCardTemplate() {
        return mCardTemplate;
    }

    public String getEXid() {
        return mEXID;
    }

    public String getCardPhoto() {
        return mCardPhoto;
    }

    public String getBackPhoto() {
        return mBackPhoto;
    }

    public String getProfileKey() {
        return mProfileKey;
    }

    public void setProfileKey(String k) {
        mProfileKey = k;
    }

    public int getLargePhotoType() {
        return mLargePhotoType;
    }

    public ImData addIm(int protocol, String customProtocol, int type, String data,
            boolean isPrimary) {
        if (mImList == null) {
            mImList = new ArrayList<ImData>();
        }

        ImData imData = new ImData(protocol, customProtocol, type, data, isPrimary);
        mImList.add(imData);
        return imData;
    }

    public final List<ImData> getImList() {
        return mImList;
    }

    public final void setImList(List<ImData> imList) {
        mImList = imList;
    }

    public NoteData addNote(String note) {
        if (mNoteList == null) {
            mNoteList = new ArrayList<NoteData>(1);
        }
        NoteData noteData = new NoteData(note);
        mNoteList.add(noteData);
        return noteData;
    }

    public final List<NoteData> getNotesList() {
        return mNoteList;
    }

    @SuppressWarnings("unchecked")
    public final List<String> getNotes() {
        // Returns a new list of the note strings in order, so changes to it do not affect the
        // entry; returns null rather than an empty list when no note was ever added.
        if (mNoteList != null) {
            final ArrayList<String> noteList = new ArrayList<String>(mNoteList.size());
            for (NoteData data : mNoteList) {
                noteList.add(data.note);
            }
            return noteList;
        } else {
            return null;
        }
    }

    public final List<NickNameData> getNickNames() {
        return mNickNameList;
    }

    public final void setNickNames(List<NickNameData> nickNameList) {
        mNickNameList = nickNameList;
    }

    public NickNameData addNickName(String nickName) {
        if (mNickNameList == null) {
            mNickNameList = new ArrayList<NickNameData>();
        }
        NickNameData nickNameData = new NickNameData(nickName);
        mNickNameList.add(nickNameData);
        return nickNameData;
    }

    @SuppressWarnings("unchecked")
    public final List<String> getNickNameList() {
        // Like getNotes: a fresh list of nickname strings in order, or null when none exist.
        if (mNickNameList != null) {
            final ArrayList<String> list = new ArrayList<String>(mNickNameList.size());
            for (NickNameData data : mNickNameList) {
                list.add(data.nickName);
            }
            return list;
        } else {
            return null;
        }
    }

    public WebSiteData addWebSite(int type, String label, String website) {
        if (mWebsiteList == null) {
            mWebsiteList = new ArrayList<WebSiteData>();
        }

        // addWebSite takes the label before the URL while the WebSiteData constructor takes the
        // URL first, so the arguments are passed here in the constructor's order.
        WebSiteData webSite = new WebSiteData(type, website, label);
        mWebsiteList.add(webSite);
        return webSite;
    }

    public final List<WebSiteData> getWebsiteList() {
        return mWebsiteList;
    }

    public final void setWebsiteList(List<WebSiteData> websiteList) {
        mWebsiteList = websiteList;
    }

    /**
     * The values are company, department and title, in this order.
     */
    public OrganizationData addOriganization(int type, String label, List<String> values,
            Map<String, Collection<String>> parameters, boolean isPrimary) {
        // Only the first three values are used, as company, department and title, and missing ones
        // become null; for "Acme", "Sales", "Manager", "Extra" the fourth is dropped. The phonetic
        // name comes from a SORT-AS parameter, and unlike handleOrgValue this always appends a new
        // record.
        if (mOrganizationList == null) {
            mOrganizationList = new ArrayList<OrganizationData>();
        }

        String phoneticName = buildSinglePhoneticNameFromSortAsParam(parameters);
        String name = (values.size() > 0 ? values.get(0) : null);
        String department = (values.size() > 1 ? values.get(1) : null);
        String title = (values.size() > 2 ? values.get(2) : null);

        OrganizationData organizationData = new OrganizationData(type, label, name, department,
                title, phoneticName, isPrimary);
        mOrganizationList.add(organizationData);
        return organizationData;
    }

    private boolean hasAvatar;

    /**
     * Type given to organizations that handleTitleValue creates.
     */
    private static final int DEFAULT_ORGANIZATION_TYPE = 1;

    /**
     * The single name record of the entry. It starts empty so the name getters can read it without
     * a null check, and setNameData must not replace it with null for the same reason.
     */
    private NameData mNameData = new NameData();

    public void addNames(String familyName, String givenName, String middleName,
            String prefixName, String suffixName) {
        // Overwrites all five parts, including with null, so passing null for a part clears any
        // value set by an earlier N property.
        mNameData.givenName = givenName;
        mNameData.middleName = middleName;
        mNameData.familyName = familyName;
        mNameData.suffix = suffixName;
        mNameData.prefix = prefixName;
    }

    public NameData getNameData() {
        return mNameData;
    }

    public void setNameData(NameData nameData) {
        this.mNameData = nameData;
    }

    public String getGivenName() {
        return mNameData.givenName;
    }

    public String getMiddleName() {
        return mNameData.middleName;
    }

    public String getFamilyName() {
        return mNameData.familyName;
    }

    public String getPrefix() {
        return mNameData.prefix;
    }

    public String getSuffix() {
        return mNameData.suffix;
    }

    /**
     * Returns prefix, middle name and suffix joined without separators.
     */
    public String getFixName() {
        // Empty parts are skipped, so prefix "Dr", middle "J" and suffix "Jr" give "DrJJr"; family
        // and given names never appear in the result.
        final StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(mNameData.prefix)) {
            builder.append(mNameData.prefix);
        }
        if (!TextUtils.isEmpty(mNameData.middleName)) {
            builder.append(mNameData.middleName);
        }
        if (!TextUtils.isEmpty(mNameData.suffix)) {
            builder.append(mNameData.suffix);
        }
        return builder.toString().trim();
    }

    /**
     * Western names are formatted as "given middle family" separated by spaces;
     * other names as "family middle given" without separators.
     */
    public String getFormatName() {
        // Returns null when both family and given names are empty. When TextUtils.isWestChars
        // accepts both, prefix "Dr", given "John", family "Smith" give "Dr John Smith"; otherwise
        // family comes first with no separator, so family "Li" and given "Wei" give "LiWei". The
        // separator goes before every part after the prefix, and the final trim removes the
        // leading space left when there is no prefix.
        String separator = " ";
        if (TextUtils.isEmpty(mNameData.familyName) && TextUtils.isEmpty(mNameData.givenName)) {
            return null;
        }
        String trailing;
        String leading;
        if (TextUtils.isWestChars(mNameData.familyName)
                && TextUtils.isWestChars(mNameData.givenName)) {
            trailing = mNameData.familyName;
            leading = mNameData.givenName;
        } else {
            leading = mNameData.familyName;
            trailing = mNameData.givenName;
            separator = "";
        }
        final StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(mNameData.prefix)) {
            builder.append(mNameData.prefix);
        }
        if (!TextUtils.isEmpty(leading)) {
            builder.append(separator);
            builder.append(leading);
        }
        if (!TextUtils.isEmpty(mNameData.middleName)) {
            builder.append(separator);
            builder.append(mNameData.middleName);
        }
        if (!TextUtils.isEmpty(trailing)) {
            builder.append(separator);
            builder.append(trailing);
        }
        if (!TextUtils.isEmpty(mNameData.suffix)) {
            builder.append(separator);
            builder.append(mNameData.suffix);
        }
        return builder.toString().trim();
    }

    /**
     * Returns the FN (or NAME) property value.
     */
    public String getFullName() {
        return mFormattedName;
    }

    public String getDisplayName() {
        // Computed once and cached, including an empty result, so calling this before all
        // properties are added freezes the display name until consolidateFields recomputes it.
        if (mDisplayName == null) {
            constructDisplayName();
        }
        return mDisplayName;
    }

    public boolean isIgnorable() {
        // True when getDisplayName returns an empty string, for example when the entry has no
        // names and no email, phone, address or organization.
        return getDisplayName().length() == 0;
    }

    public String getPhoneticFamilyName() {
        return mPhoneticFamilyName;
    }

    public String getPhoneticMiddleName() {
        return mPhoneticMiddleName;
    }

    public String getPhoneticGivenName() {
        return mPhoneticGivenName;
    }

    public String getPhoneticFullName() {
        return mPhoneticFullName;
    }

    public final List<OrganizationData> getOrganizationList() {
        // Sorts the stored list in place on every call, moving primary organizations to the front.
        // Collections.sort is stable, so [A, B primary, C] becomes [B, A, C] and non-primary
        // entries keep their relative order; null elements go last. The sorted list itself is
        // returned, not a copy.
        if (mOrganizationList != null) {
            // Primary organizations first.
            Collections.sort(mOrganizationList, new Comparator<OrganizationData>() {
                @Override
                public int compare(OrganizationData lhs, OrganizationData rhs) {
                    if (lhs != null) {
                        if (rhs != null) {
                            int A = lhs.isPrimary ? 1 : 0;
                            int B = rhs.isPrimary ? 1 : 0;
                            return B - A;
                        } else {
                            return -1;
                        }
                    } else {
                        return 1;
                    }
                }
            });
        }
        return mOrganizationList;
    }

    public final void setOrganizationList(List<OrganizationData> organizationList) {
        mOrganizationList = organizationList;
    }

    public void dumy() {
        // Writes to standard output. It calls getDisplayName, which computes and caches the
        // display name if that has not happened yet, so calling it mid-parse changes later
        // results.
        System.out.println("Names: " + mNameData.toString());
        System.out.println("mPhoneticFamilyName: " + mPhoneticFamilyName);
        System.out.println("mPhoneticFullName: " + mPhoneticFullName);

        PrintStream out = System.out;
        out.println("mNickNameList: " + (mNickNameList == null ? 0 : mNickNameList.size()));
        if (mNickNameList != null) {
            for (NickNameData nickName : mNickNameList) {
                System.out.println("mNickNameList: " + nickName);
            }
        }
        System.out.println("mBirthday: " + mBirthday);
        System.out.println("mNoteList: " + (mNoteList == null ? 0 : mNoteList.size()));
        if (mNoteList != null) {
            for (NoteData note : mNoteList) {
                System.out.println("mNoteList: " + note);
            }
        }
        System.out.println("mPhoneList: " + (mPhoneList == null ? 0 : mPhoneList.size()));
        if (mPhoneList != null) {
            for (PhoneData phone : mPhoneList) {
                System.out.println("mPhoneList: " + phone.toString());
            }
        }
        System.out.println("mEmailList: " + (mEmailList == null ? 0 : mEmailList.size()));
        if (mEmailList != null) {
            for (EmailData email : mEmailList) {
                System.out.println("mEmailList: " + email.toString());
            }
        }
        System.out.println("mPostalList: " + (mPostalList == null ? 0 : mPostalList.size()));
        if (mPostalList != null) {
            for (PostalData postal : mPostalList) {
                System.out.println("mPostalList: " + postal.toString());
            }
        }
        System.out.println("mOrganizationList: "
                + (mOrganizationList == null ? 0 : mOrganizationList.size()));
        if (mOrganizationList != null) {
            for (OrganizationData organ : mOrganizationList) {
                System.out.println("mOrganizationList: " + organ.toString());
            }
        }
        System.out.println("mImList: " + (mImList == null ? 0 : mImList.size()));
        if (mImList != null) {
            for (ImData im : mImList) {
                System.out.println("mImList: " + im.toString());
            }
        }
        System.out.println("mPhotoList: " + (mPhotoList == null ? 0 : mPhotoList.size()));
        if (mPhotoList != null) {
            for (PhotoData photo : mPhotoList) {
                System.out.println("mPhotoList: " + photo.toString());
            }
        }
        System.out.println("mWebsiteList: "
                + (mWebsiteList == null ? 0 : mWebsiteList.size()));
        if (mWebsiteList != null) {
            for (WebSiteData website : mWebsiteList) {
                System.out.println("mWebsiteList: " + website.toString());
            }
        }

        System.out.println("mDisplayName: " + getDisplayName());
        System.out.println("mCID: " + mCid);
        System.out.println("mPid: " + mPid);
        System.out.println("mCardPhoto: " + mCardPhoto);
        System.out.println("mBackPhoto: " + mBackPhoto);
        System.out.println("mPyCorp: " + mPyCorp);
        System.out.println("mPyName: " + mPyFamilyName + ";" + mPyGivenName);
        System.out.println("mInfo: " + mInfo);
        System.out.println("mAngle: " + mAngle);

        System.out.println("mTimeCreate: " + mTimeCreate);
        System.out.println("mCardState: " + mCardState);
        System.out.println("mCloudState: " + mCloudState);
        System.out.println("mCardURL: " + mCardURL);
        System.out.println("mTSUID: " + mTSUID);

        System.out.println("mSNSList: " + (mSNSList == null ? 0 : mSNSList.size()));
        if (mSNSList != null) {
            for (SnsData sns : mSNSList) {
                System.out.println("mSNSList: " + sns.toString());
            }
        }

        System.out.println("mAnniversary: "
                + (mAnniversary != null ? mAnniversary.size() : 0));
        if (mAnniversary != null) {
            for (EventData anni : mAnniversary) {
                System.out.println("mAnniversary: " + anni.toString());
            }
        }
        System.out.println("mGidList: " + mGidList);
        System.out.println("mCardTemplate: " + mCardTemplate);
    }

    public List<String> getMemberStrings() {
        // Flattens the entry's string values into one list, skipping null values, in a fixed
        // order: name parts, scalar fields, then each typed list. Numeric fields become text and
        // so always contribute, e.g. an angle of 0 adds "0". mDisplayName is read directly and is
        // absent unless the display name was already computed; photo bytes are not included.
        final List<String> list = new ArrayList<String>();
        if (mNameData != null) {
            addStrsToMemberStrings(list, mNameData.familyName, mNameData.givenName,
                    mNameData.middleName, mNameData.prefix, mNameData.suffix);
        }
        addStrsToMemberStrings(list, mFormattedName, mPhoneticFamilyName, mPhoneticGivenName,
                mPhoneticMiddleName);

        addStrsToMemberStrings(list, mDisplayName, mBirthday);

        addStrsToMemberStrings(list, mCid, mPid, mGidList, mCardPhoto, mBackPhoto, mPyCorp,
                mPyFamilyName, mInfo);

        addStrsToMemberStrings(list, mAngle + "", mBackAngle + "", mCorpSort, mTimeCreate,
                mCardState, mCardURL, mTSUID);
        addStrsToMemberStrings(list, mCardTemplate, mVCardType + "", mCloudState + "",
                mCardSource + "", mCardSourceCid, mCardSourceCid);
        addStrsToMemberStrings(list, mMyCardIndex, mLatitude + "", mLongitude + "", mAccuracy
                + "");

        if (mNickNameList != null) {
            for (NickNameData data : mNickNameList) {
                addStrsToMemberStrings(list, data.nickName);
            }
        }

        if (mNoteList != null) {
            for (NoteData data : mNoteList) {
                addStrsToMemberStrings(list, data.note);
            }
        }

        if (mAnniversary != null) {
            for (EventData data : mAnniversary) {
                addStrsToMemberStrings(list, data.type + "", data.data, data.label);
            }
        }

        if (mSNSList != null) {
            for (SnsData data : mSNSList) {
                addStrsToMemberStrings(list, data.type + "", data.data, data.label);
            }
        }

        if (mPhoneList != null) {
            for (PhoneData data : mPhoneList) {
                addStrsToMemberStrings(list, data.type + "", data.data, data.label);
            }
        }

        if (mEmailList != null) {
            for (EmailData data : mEmailList) {
                addStrsToMemberStrings(list, data.type + "", data.data, data.label);
            }
        }
        if (mPostalList != null) {
            for (PostalData data : mPostalList) {
                addStrsToMemberStrings(list, data.type + "", data.country,
                        data.extendedAddress, data.label, data.localty, data.pobox,
                        data.postalCode, data.region, data.street);
                // Address components appear twice, once from the public fields and once from
                // dataArray, so an address whose fields were never edited contributes each
                // non-empty part two times.
                addStrsToMemberStrings(list, data.dataArray);
            }
        }
        if (mOrganizationList != null) {
            for (OrganizationData data : mOrganizationList) {
                addStrsToMemberStrings(list, data.type + "", data.companyName,
                        data.departmentName, data.label, data.phoneticName, data.titleName);
            }
        }
        if (mImList != null) {
            for (ImData data : mImList) {
                addStrsToMemberStrings(list, data.type + "", data.customProtocol, data.data,
                        data.protocol + "");
            }
        }
        if (mPhotoList != null) {
            for (PhotoData data : mPhotoList) {
                addStrsToMemberStrings(list, data.type + "", data.formatName);
            }
        }
        if (mWebsiteList != null) {
            for (WebSiteData data : mWebsiteList) {
                addStrsToMemberStrings(list, data.type + "", data.data, data.label);
            }
        }
        return list;
    }

    /**
     * Card source starts at 1 and is replaced by X-IS-SOURCE or setCardSource.
     */
    private int mCardSource = 1;
    private String mCardSourceUid = null;
    private String mCardSourceCid = null;

    private String mCorpSort;
    private String mMyCardIndex;
    private String mMyCardBindState;

    /**
     * Creation time as text: seconds with three decimals when set by setTimeCreate, or the raw
     * X-IS-TIME-CREATE value; getTimeCreate converts it back to milliseconds.
     */
    private String mTimeCreate;

    private String mCardState;
    private int mCloudState = 0;
    private String mCloudCheckOwner;
    private String mTSUID;

    private String mCardTemplate;
    private String mEXID;

    /**
     * Set together by X-IS-GPS-CREATE or setExchangeGPSLocation; all three stay 0 until then.
     */
    private float mAccuracy;
    private double mLongitude;
    private double mLatitude;

    /**
     * Value of FN, or of NAME when no FN was seen; the first choice when the display name is
     * derived.
     */
    private String mFormattedName;
    private String mDisplayName;
    /**
     * Fixed at construction and passed to VCardConfig and VCardUtils for phone formatting, value
     * splitting, name building and address formatting.
     */
    private final int mVCardType;
    private String mCardURL;
    private String mHyperCardId;

    /**
     * Raw vCard lines for properties addProperty did not recognise, each ending in CRLF; null
     * until the first such property.
     */
    private StringBuilder mUnknownData;

    public String getUnknownData() {
        // Returns null, not an empty string, when every property was recognised.
        if (mUnknownData != null) {
            return mUnknownData.toString();
        }
        return null;
    }

    //********** basic param ******************
    private int mAngle;
    /**
     * Front and back angles from X-IS-ANGLE and X-IS-BACK-ANGLE; text that does not parse leaves
     * the previous value, initially 0.
     */
    private int mBackAngle;
    private String sysId;

    public void setExchangeGPSLocation(double latitude, double longitude, float accuracy) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAccuracy = accuracy;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public void setExchangeDate(String exchangeDate) {
        mExchangeDate = exchangeDate;
    }

    private String mExchangeDate = null;

    public String getExchangeDate() {
        return mExchangeDate;
    }

    public void addCardTemplate(String template) {
        mCardTemplate = template;
    }

    public void setSourceId(String cardSourceUid, String cardSourceCid) {
        this.mCardSourceUid = cardSourceUid;
        this.mCardSourceCid = cardSourceCid;
    }

    public void setCardSource(int cardSource) {
        this.mCardSource = cardSource;
    }

    public void addDisplayNames(String displayName) {
        this.mDisplayName = displayName;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public void setCardTemplate(String cardTemplate) {
        this.mCardTemplate = cardTemplate;
    }

    public String getNote2() {
        return mNote2;
    }

    public boolean isHasAvatar() {
        return hasAvatar;
    }

    public void setHasAvatar(boolean avatar) {
        this.hasAvatar = avatar;
    }

    public void setHyperCardId(String cardId) {
        this.mHyperCardId = cardId;
    }

    public void setCardState(int cardState) {
        // Stored as text because X-IS-CARD-STATE keeps the raw property value in the same field.
        this.mCardState = String.valueOf(cardState);
    }

    public void setCloudState(int cloudState) {
        this.mCloudState = cloudState;
    }

    public void setTimeCreate(long time) {
        // Milliseconds become seconds with three decimals, so 1500 gives "1.500". String.format
        // uses the default locale, so some locales write "1,500", which getTimeCreate turns back
        // into a dot before parsing.
        mTimeCreate = String.format("%.3f", time / 1000.0);
    }

    public long getTimeCreate() {
        // With VCardConfig.SUPPORT_TIME_MS the text is parsed directly as whole milliseconds, so
        // it must be an integer string and a null or decimal value throws NumberFormatException.
        // Otherwise "1.500" or "1,500" gives 1.5 seconds and returns 1500, and an empty value
        // returns 0; the comma replacement is written back into mTimeCreate.
        if (VCardConfig.SUPPORT_TIME_MS) {
            return Long.parseLong(mTimeCreate);
        } else {
            if (!TextUtils.isEmpty(mTimeCreate)) {
                mTimeCreate = mTimeCreate.replace(",", ".");
                double time = Double.parseDouble(mTimeCreate);
                return (long)(time * 1000);
            }
        }
        return 0;
    }

    public void setAngle(int angle) {
        this.mAngle = angle;
    }

    public void setBackAngle(int angle) {
        this.mBackAngle = angle;
    }

    public void setUid(String Uid) {
        this.mTSUID = Uid;
    }
    
    public void setTakeAddrData(TakeAddrData takeAddrData) {
        mTakeAddrData = takeAddrData;
    }

    public TakeAddrData getTakeAddrData() {
        return mTakeAddrData;
    }

    private TakeAddrData mTakeAddrData = null;
    
    private String mNote2 = null;

    private void addStrsToMemberStrings(List<String> strList, String... strs) {
        // Adds each argument that is not null, keeping argument order; a null varargs array adds
        // nothing.
        if (strs == null) {
            return;
        }
        for (String str : strs) {
            if (str != null && str != "") {
                strList.add(str);
            }
        }
    }

    public VCardEntry() {
        // Delegates with a fixed default vCard type value.
        this(-1073741824);
    }

    public VCardEntry(final int vcardType) {
        // The type cannot change afterwards, so it must be chosen before any property is added.
        mVCardType = vcardType;
    }

    public void addProperty(final Property property) {
        // Reads the Property's private fields directly. No branch keeps the value list or
        // parameter map itself, only values taken from them, so the Property can be cleared and
        // reused once this returns.
        final String propertyName = property.mPropertyName;
        final Map<String, Collection<String>> paramMap = property.mParameterMap;
        final List<String> propValueList = property.mPropertyValueList;
        final byte[] propertyBytes = property.mPropertyBytes;
        // If the property value list is empty, return immediately.
        if (propValueList.size() == 0) {
            return;
        }
        // Joins all components with ";" and trims, so components "Doe" and "John" give "Doe;John";
        // single-valued properties use this text, while structured ones read the components from
        // propValueList.
        String propValue = listToString(propValueList).trim();

        if (propertyName.equals("VERSION")) {
            // vCard version. Ignore this.
        } else if (propertyName.equals("FN")) {
            // FN overwrites any earlier NAME value, while NAME is taken only when no FN has been
            // seen, so whichever order the two arrive in, FN wins.
            mFormattedName = propValue;
        } else if (propertyName.equals("NAME") && mFormattedName == null) {
            mFormattedName = propValue;
        } else if (propertyName.equals("N")) {
            // N components are written into mNameData; handleNProperty gives their order.
            handleNProperty(propValueList, paramMap);
        } else if (propertyName.equals("SORT-STRING")) {
            mPhoneticFullName = propValue;
        } else if (propertyName.equals("NICKNAME")
                || propertyName.equals("X-NICKNAME")) {
            // NICKNAME and X-NICKNAME both append a nickname record carrying the property's extra
            // parameters.
            handleExtraParam(addNickName(propValue), paramMap);
        } else if (propertyName.equals("SOUND")) {
            // SOUND is used only when its TYPE set contains X-IRMC-N; its value is split and
            // offered as a phonetic name, and any other SOUND property is dropped without being
            // kept as unknown data.
            final Collection<String> typeCollection = paramMap.get("TYPE");
            if (typeCollection != null && typeCollection.contains("X-IRMC-N")) {
                handlePhoneticNameFromSound(VCardUtils.constructListFromValue(propValue,
                        mVCardType));
            }
        } else if (propertyName.equals("ADR")) {
            // An ADR whose components are all empty, such as ";;;;;;", adds no address at all.
            boolean valuesAreAllEmpty = true;
            for (final String value : propValueList) {
                if (value.length() > 0) {
                    valuesAreAllEmpty = false;
                    break;
                }
            }
            if (valuesAreAllEmpty) {
                return;
            }

            // Each TYPE value overrides the type chosen so far, so with several recognised values
            // the result depends on set iteration order. PREF only sets the primary flag; PARCEL,
            // DOM and INTL are skipped; anything else is a custom label, with an X- prefix removed
            // only while no type has been chosen. TYPE=X-BOAT gives type 0 and label "BOAT"; no
            // TYPE at all gives home with label "".
            int type = -1;
            String label = "";
            boolean isPrimary = false;
            final Collection<String> typeCollection = paramMap.get("TYPE");

            if (typeCollection != null) {
                for (final String typeValue : typeCollection) {
                    if (typeValue.equals("PREF")) {
                        isPrimary = true;
                    } else if (typeValue.equals("HOME")) {
                        type = 1; // home
                        label = "";
                    } else if (typeValue.equals("WORK")
                            || typeValue.equalsIgnoreCase("COMPANY")) {
                        type = 2; // work
                        label = "";
                    } else if (typeValue.equals("OTHER")) {
                        type = 3; // other
                        label = "";
                    } else if (typeValue.equals("PARCEL")
                            || typeValue.equals("DOM") || typeValue.equals("INTL")) {
                        // These types are ignored.
                    } else {
                        if (typeValue.startsWith("X-") && type < 0) {
                            label = typeValue.substring(2);
                        } else {
                            label = typeValue;
                        }
                        type = 0; // custom
                    }
                }
            }

            // Falls back to home when no TYPE value chose a type, for example when only PREF or
            // PARCEL was given.
            if (type < 0) {
                type = 1;
            }
            PostalData postalData = addPostal(type, propValueList, label, isPrimary);
            handleExtraParam(postalData, paramMap);
        } else if (propertyName.equals("EMAIL")) {
            // Same pattern as ADR but the fallback is 3 and label stays null unless a custom value
            // is seen. A custom label is not cleared by a later recognised value: TYPE={INTERNET,
            // HOME} iterated in that order ends with type 1 and label "INTERNET", while the
            // reverse order ends with type 0.
            boolean isPrimary = false;
            int type = -1;
            String label = null;

            final Collection<String> typeCollection = paramMap.get("TYPE");

            if (typeCollection != null) {
                for (String typeValue : typeCollection) {
                    if (typeValue.equals("PREF")) {
                        isPrimary = true;
                    } else if (typeValue.equals("HOME")) {
                        type = 1; // home
                    } else if (typeValue.equals("WORK")) {
                        type = 2; // work
                    } else if (typeValue.equals("CELL")) {
                        type = 4; // mobile
                    } else if (typeValue.equals("OTHER")) {
                        type = 3; // other
                    } else {
                        if (typeValue.startsWith("X-") && type < 0) {
                            typeValue = typeValue.substring(2);
                        }
                        type = 0; // custom
                        label = typeValue;
                    }
                }
            }

            if (type < 0) {
                type = 3;
            }
            EmailData emailData = addEmail(type, propValue, label, isPrimary);
            handleExtraParam(emailData, paramMap);
        } else if (propertyName.equals("ORG")) {
            // ORG maps WORK to 1 and OTHER to 2, the reverse of the ADR numbering, with 1 as
            // fallback; the components then become company, department and title in
            // addOriganization.
            boolean isPrimary = false;
            int type = -1;
            String label = null;
            final Collection<String> typeCollection = paramMap.get("TYPE");

            if (typeCollection != null) {
                for (String typeValue : typeCollection) {
                    if (typeValue.equals("PREF")) {
                        isPrimary = true;
                    } else if (typeValue.equals("OTHER")) {
                        type = 2; // other
                    } else if (typeValue.equals("WORK")) {
                        type = 1; // work
                    } else {
                        if (typeValue.startsWith("X-") && type < 0) {
                            typeValue = typeValue.substring(2);
                        }
                        type = 0; // custom
                        label = typeValue;
                    }
                }
            }

            if (type < 0) {
                type = 1;
            }
            OrganizationData a = addOriganization(type, label, propValueList, paramMap, isPrimary);

            handleExtraParam(a, paramMap);
        } else if (propertyName.equals("TITLE")
                || propertyName.equals("ROLE")) {
            // Title and role are ignored.
        } else if (propertyName.equals("PHOTO")
                || propertyName.equals("LOGO")) {
            // Photos given by reference with VALUE=URL are dropped. Otherwise the first non-PREF
            // TYPE value seen becomes formatName, which set iteration order decides, and the
            // Property's bytes are stored.
            Collection<String> paramMapValue = paramMap.get("VALUE");

            if (paramMapValue == null || !paramMapValue.contains("URL")) {
                String formatName = null;
                boolean isPrimary = false;
                final Collection<String> typeCollection = paramMap.get("TYPE");
                if (typeCollection != null) {
                    for (final String typeValue : typeCollection) {
                        if ("PREF".equals(typeValue)) {
                            isPrimary = true;
                        } else if (formatName == null) {
                            formatName = typeValue;
                        }
                    }
                }
                addPhotoBytes(formatName, propertyBytes, isPrimary);
            }
        } else if (propertyName.equals("TEL")) {
            final Collection<String> typeCollection = paramMap.get("TYPE");
            // VCardUtils picks the phone type from the TYPE values and the number: an Integer
            // result is the type, and any other result becomes a custom label through toString
            // with type 0.
            final Object typeObject = VCardUtils.getPhoneTypeFromStrings(typeCollection,
                    propValue);
            final int type;
            final String label;
            if (typeObject instanceof Integer) {
                type = (Integer)typeObject;
                label = null;
            } else {
                type = 0; // custom
                label = typeObject.toString();
            }
            // Primary only when a TYPE value is exactly PREF.
            final boolean isPrimary = typeCollection != null
                    && typeCollection.contains("PREF");
            PhoneData phoneData = addPhone(type, propValue, label, isPrimary);
            handleExtraParam(phoneData, paramMap);

        } else if (propertyName.equals("X-SKYPE-PSTNNUMBER")) {
            final Collection<String> typeCollection = paramMap.get("TYPE");
            final boolean isPrimary = typeCollection != null
                    && typeCollection.contains("PREF");
            // Always stored with phone type 7 and no label, whatever other TYPE values it has.
            PhoneData phoneData = addPhone(7, propValue, null, isPrimary);
            handleExtraParam(phoneData, paramMap);
        } else if (sImMap.containsKey(propertyName)) {
            // Unlike the other branches, HOME and WORK match ignoring case and only the first of
            // them counts, because later values are looked at only while type is unset. No custom
            // labels are kept, the fallback is 1, and these IM records get no extra parameters.
            int protocol = sImMap.get(propertyName);
            boolean isPrimary = false;
            int type = -1;
            final Collection<String> typeCollection = paramMap.get("TYPE");

            if (typeCollection != null) {
                for (final String typeValue : typeCollection) {
                    if (typeValue.equals("PREF")) {
                        isPrimary = true;
                    } else if (type < 0) {
                        if (typeValue.equalsIgnoreCase("HOME")) {
                            type = 1; // home
                        } else if (typeValue.equalsIgnoreCase("WORK")) {
                            type = 2; // work
                        }
                    }
                }
            }

            if (type < 0) {
                type = 1;
            }
            addIm(protocol, null, type, propValue, isPrimary);
        } else if (propertyName.equals("X-IS-IM")) {
            // Defaults to type 2. When VCardUtils finds no protocol (0), HOME, WORK and OTHER set
            // the type and their name, but the first other TYPE value wins as typeName:
            // TYPE={HOME, Foo} gives type 1 and typeName "Foo". The primary flag is always false
            // here.
            int type = 2; // work

            final Collection<String> typeCollection = paramMap.get("TYPE");
            int protocol = VCardUtils.getImProtocolFromStrings(typeCollection);
            String typeName = null;
            if (protocol == 0 && typeCollection != null) {
                String label = null;
                for (final String typeValue : typeCollection) {
                    if (typeValue.equals("HOME")) {
                        typeName = typeValue;
                        type = 1;
                    } else if (typeValue.equals("WORK")) {
                        typeName = typeValue;
                        type = 2;
                    } else if (typeValue.equals("OTHER")) {
                        typeName = typeValue;
                        type = 3;
                    } else if (label == null) {
                        label = typeValue;
                    }
                }
                if (label != null) {
                    typeName = label;
                }
            }
            ImData data = addIm(protocol, typeName, type, propValue, false);
            handleExtraParam(data, paramMap);

        } else if (propertyName.equals("NOTE")) {
            // Notes are appended as they are; several NOTE properties give several records.
            NoteData noteData = addNote(propValue);
            handleExtraParam(noteData, paramMap);
        } else if (propertyName.equals("URL")) {
            // Maps URL TYPE values to web site types, with 7 as fallback when nothing matched.
            // X-SHOP gives custom type 0 with label "SHOP" when it comes before any recognised
            // value; the X- prefix is kept if a type was already chosen.
            final Collection<String> typeCollection = paramMap.get("TYPE");
            String typeName = null;
            int type = -1;

            if (typeCollection != null) {
                for (final String typeValue : typeCollection) {
                    if (typeValue.equals("OTHER")) {
                        type = 7; // other
                    } else if (typeValue.equals("HOME")) {
                        type = 4; // home
                    } else if (typeValue.equals("WORK")) {
                        type = 5; // work
                    } else if (typeValue.equals("BLOG")) {
                        type = 2; // blog
                    } else if (typeValue.equals("PROFILE")) {
                        type = 3; // profile
                    } else if (typeValue.equals("HOMEPAGE")) {
                        type = 1; // homepage
                    } else if (typeValue.equals("OTHER")) {
                        type = 7; // other
                    } else if (typeValue.equals("FTP")) {
                        type = 6; // ftp
                    } else {
                        if (typeValue.startsWith("X-") && type < 0) {
                            typeName = typeValue.substring(2);
                        } else {
                            typeName = typeValue;
                        }
                        type = 0; // custom
                    }
                }
            }
            if (type < 0) {
                type = 7;
            }
            WebSiteData webSiteData = addWebSite(type, typeName, propValue);
            handleExtraParam(webSiteData, paramMap);

        } else if (propertyName.equals("BDAY")) {
            // BDAY both fills mBirthday and adds a primary event of type 3, so the birthday also
            // appears in getAnniversaryList.
            mBirthday = propValue;
            EventData data = addEvent(3, propValue, null, true);
            handleExtraParam(data, paramMap);
        } else if (propertyName.equals("ANNIVERSARY")) {
            if (mAnniversary == null) {
                mAnniversary = new ArrayList<EventData>();
            }
            // ANNIVERSARY adds a non-primary event of type 1 with no label.
            EventData data = addEvent(1, propValue, null, false);
            handleExtraParam(data, paramMap);
        } else if (propertyName.equals("X-PHONETIC-FIRST-NAME")) {
            // The three X-PHONETIC properties set the phonetic parts directly and override
            // anything taken earlier from SORT-AS or SOUND; once set, they also stop a later
            // SOUND, and for vCard 3.0 a later SORT-AS, from applying.
            mPhoneticGivenName = propValue;
        } else if (propertyName.equals("X-PHONETIC-MIDDLE-NAME")) {
            mPhoneticMiddleName = propValue;
        } else if (propertyName.equals("X-PHONETIC-LAST-NAME")) {
            mPhoneticFamilyName = propValue;
        } else if (propertyName.equals("X-ANDROID-CUSTOM")) {
            // The joined value is split again by VCardUtils according to mVCardType, and the parts
            // are stored as one list.
            handleAndroidCustomProperty(VCardUtils.constructListFromValue(propValue, mVCardType));
        } else if (propertyName.equals("X-IS-CID")) {
            mCid = propValue;
        } else if (propertyName.equals("X-IS-PID")) {
            mPid = propValue;
        } else if (propertyName.equals("X-IS-GID")) {
            // Replaces the whole comma-separated list that addGID may have built.
            mGidList = propValue;
        } else if (propertyName.equals("X-IS-CARD-PHOTO")) {
            mCardPhoto = propValue;
        } else if (propertyName.equals("X-IS-BACK-PHOTO")) {
            mBackPhoto = propValue;
        } else if (propertyName.equals("X-IS-PY-CORP")) {
            mPyCorp = propValue;
        } else if (propertyName.equals("X-IS-PY-NAME")) {
            // Uses the raw components rather than the joined text: "A;B" gives family "A" and
            // given "B", and further components are ignored.
            if (propValueList.size() > 0) {
                mPyFamilyName = propValueList.get(0);
            }

            if (propValueList.size() > 1) {
                mPyGivenName = propValueList.get(1);
            }
        } else if (propertyName.equals("X-IS-INFO")) {
            mInfo = propValue;
        } else if (propertyName.equals("X-IS-ANGLE")) {
            // An empty value is skipped without parsing; a non-numeric one prints the exception
            // and keeps the previous angle.
            try {
                if (!TextUtils.isEmpty(propValue)) {
                    mAngle = Integer.parseInt(propValue);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (propertyName.equals("X-IS-BACK-ANGLE")) {
            try {
                if (!TextUtils.isEmpty(propValue)) {
                    mBackAngle = Integer.parseInt(propValue);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (propertyName.equals("X-IS-CORP-SORT")) {
            mCorpSort = propValue;
        } else if (propertyName.equals("X-IS-MYCARD-INDEX")) {
            mMyCardIndex = propValue;
        } else if (propertyName.equals("X-IS-TIME-CREATE")) {
            // Stored as raw text; getTimeCreate expects whole milliseconds or decimal seconds
            // depending on VCardConfig.SUPPORT_TIME_MS.
            mTimeCreate = propValue;
        } else if (propertyName.equals("X-IS-CARD-STATE")) {
            mCardState = propValue;
        } else if (propertyName.equals("X-IS-CARD-URL")) {
            mCardURL = propValue;
        } else if (propertyName.equals("X-IS-UID")) {
            mTSUID = propValue;
        } else if (propertyName.equals("X-IS-EXID")) {
            mEXID = propValue;
        } else if (propertyName.equals("X-IS-CLOUD-CHECK-OWNER")) {
            mCloudCheckOwner = propValue;
        } else if (propertyName.equals("X-IS-CARD-TEMPLATE")) {
            mCardTemplate = propValue;
        } else if (propertyName.equals("X-IS-SNS")) {
            // Each recognised network name sets a fixed type number and PREF sets primary; unknown
            // names become a custom label with type 0, so TYPE={X-CLUB, PREF} gives type 0, label
            // "CLUB", primary, and no TYPE gives 999. As elsewhere, the last recognised value
            // iterated wins.
            int type = -1;
            String label = null;
            boolean isPrimary = false;
            final Collection<String> typeCollection = paramMap.get("TYPE");

            if (typeCollection != null) {
                for (String typeValue : typeCollection) {
                    if (typeValue.equals("PREF")) {
                        isPrimary = true;
                    } else if (typeValue.equals("BADOO")) {
                        type = 13;
                    } else if (typeValue.equals("BEBO")) {
                        type = 6;
                    } else if (typeValue.equals("CYWORLD")) {
                        type = 20;
                    } else if (typeValue.equals("FACEBOOK")) {
                        type = 1;
                    } else if (typeValue.equals("FLICKR")) {
                        type = 5;
                    } else if (typeValue.equals("GREE")) {
                        type = 19;
                    } else if (typeValue.equals("KAIXIN")) {
                        type = 16;
                    } else if (typeValue.equals("LINKEDIN")) {
                        type = 3;
                    } else if (typeValue.equals("ME2DAY")) {
                        type = 21;
                    } else if (typeValue.equals("MIXI")) {
                        type = 18;
                    } else if (typeValue.equals("MYSPACE")) {
                        type = 4;
                    } else if (typeValue.equals("NETLOG")) {
                        type = 12;
                    } else if (typeValue.equals("ORKUT")) {
                        type = 7;
                    } else if (typeValue.equals("RENREN")) {
                        type = 14;
                    } else if (typeValue.equals("SKYROCK")) {
                        type = 10;
                    } else if (typeValue.equals("STUDIVZ")) {
                        type = 8;
                    } else if (typeValue.equals("TUENTI")) {
                        type = 11;
                    } else if (typeValue.equals("TWITTER")) {
                        type = 2;
                    } else if (typeValue.equals("WEIBO")) {
                        type = 15;
                    } else if (typeValue.equals("WRETCH")) {
                        type = 17;
                    } else if (typeValue.equals("XING")) {
                        type = 9;
                    } else if (typeValue.equals("OTHER")) {
                        type = 999;
                    } else if (typeValue.equals("GOOGLE+")) {
                        type = 22;
                    } else if (typeValue.equals("WECHAT")) {
                        type = 23;
                    } else if (typeValue.equals("WHATSAPP")) {
                        type = 24;
                    } else {
                        if (typeValue.startsWith("X-") && type < 0) {
                            typeValue = typeValue.substring(2);
                        }
                        label = typeValue;
                        type = 0; // custom
                    }
                }
            }

            if (type < 0) {
                type = 999; // other
            }
            SnsData snsData = addSns(type, propValue, label, isPrimary);
            handleExtraParam(snsData, paramMap);
        } else if (propertyName.equals("X-ANNIVERSARY")) {
            // Type 1 for WEDDING, 3 for BIRTHDAY, 2 for OTHER and as fallback, and 0 with a label
            // for anything else, so X-GRAD gives label "GRAD". Unlike BDAY this never sets
            // mBirthday, even for BIRTHDAY.
            int type = -1;
            String label = null;
            boolean isPrimary = false;
            final Collection<String> typeCollection = paramMap.get("TYPE");

            if (typeCollection != null) {
                for (String typeValue : typeCollection) {
                    if (typeValue.equals("PREF")) {
                        isPrimary = true;
                    } else if (typeValue.equals("WEDDING")) {
                        type = 1; // anniversary
                    } else if (typeValue.equals("BIRTHDAY")) {
                        type = 3; // birthday
                        continue;
                    } else if (typeValue.equals("OTHER")) {
                        type = 2; // other
                        continue;
                    } else {
                        if (typeValue.startsWith("X-") && type < 0) {
                            typeValue = typeValue.substring(2);
                        }
                        type = 0; // custom
                        label = typeValue;
                    }
                }
            }

            if (type < 0) {
                type = 2;
            }

            EventData eventData = addEvent(type, propValue, label, isPrimary);
            handleExtraParam(eventData, paramMap);
        } else if (propertyName.equals("X-IS-CLOUD-CHECK")) {
            try {
                // A value that is not an integer prints the exception and keeps the previous
                // state, initially 0.
                mCloudState = Integer.valueOf(propValue.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (propertyName.equals("X-IS-SOURCE")) {
            try {
                mCardSource = Integer.valueOf(propValue.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (propertyName.equals("X-IS-SOURCE-ID")) {
            // Taken only when there are exactly two components, uid then cid; any other count
            // leaves both unchanged.
            if (propValueList.size() == 2) {
                mCardSourceUid = propValueList.get(0);
                mCardSourceCid = propValueList.get(1);
            }
        } else if (propertyName.equals("X-IS-GPS-CREATE")) {
            // Needs exactly three components: latitude, longitude, accuracy. Values are assigned
            // one at a time, so if the second fails to parse the latitude has already changed
            // while longitude and accuracy keep their old values.
            if (propValueList.size() == 3) {
                try {
                    mLatitude = Double.valueOf(propValueList.get(0));
                    mLongitude = Double.valueOf(propValueList.get(1));
                    mAccuracy = Float.valueOf(propValueList.get(2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (propertyName.equals("AUTHOR")) {
            // Ignored.
        } else if (propertyName.equals("X-IS-5D-CID")) {
            mHyperCardId = propValue;
        } else if (propertyName.equals("X-IS-Task-State")) {
            mMyCardBindState = propValue;
        } else if (propertyName.equals("X-IS-LARGE-AVATAR")) {
            try {
                // A value that is not an integer prints the exception and keeps the previous type,
                // initially 0.
                mLargePhotoType = Integer.valueOf(propValue.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (propertyName.equals("X-IS-PROFILE-KEY")) {
            mProfileKey = propValue;
        } else if (propertyName.equals("EXCHANGEDATE")) {
            mExchangeDate = propValue;
        } else if (propertyName.equals("NOTE2")) {
            mNote2 = propValue;
        } else if (propertyName.equals("X-IS-TAKE-ADR")
                && NEED_PARSE_TAKE_ADDR) {
            // Reached only while NEED_PARSE_TAKE_ADDR is true; three components give latitude,
            // longitude and address name, and a parse failure leaves mTakeAddrData unchanged.
            if (propValueList.size() == 3) {
                try {
                    mTakeAddrData = new TakeAddrData(Double.valueOf(propValueList.get(0)),
                            Double.valueOf(propValueList.get(1)), propValueList.get(2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Keep unhandled properties as raw vCard lines.
            if (mUnknownData == null) {
                mUnknownData = new StringBuilder();
            }
            // Rebuilds the property as a vCard line: name, each TYPE value after a semicolon,
            // CHARSET and ENCODING parameters when needed, a colon, the value and CRLF. An ASCII
            // X-FOO with TYPE=WORK and value "abc" becomes "X-FOO;WORK:abc" plus CRLF. Parameters
            // other than TYPE, including the X- extras, are not kept.
            mUnknownData.append(propertyName);
            final Collection<String> paramMapValue = paramMap.get("TYPE");
            if (paramMapValue != null) {
                for (String typeText : paramMapValue) {
                    mUnknownData.append(";" + typeText);
                }
            }
            // CHARSET=utf-8 is added when VCardUtils finds characters beyond printable ASCII;
            // quoted-printable is used when the value is not limited to printable ASCII without CR
            // or LF, so a value containing a line break is encoded even if it is otherwise plain
            // ASCII.
            boolean nonAsciiExists = !VCardUtils.containsOnlyPrintableAscii(propValue);
            boolean needQuotedPrintable = !VCardUtils.containsOnlyNonCrLfPrintableAscii(propValue);

            if (nonAsciiExists) {
                mUnknownData.append(";");
                mUnknownData.append("CHARSET=utf-8");
            }

            String propertyValueUnknown;
            if (needQuotedPrintable) {
                mUnknownData.append(";");
                mUnknownData.append("ENCODING=QUOTED-PRINTABLE");
                propertyValueUnknown = encodeQuotedPrintable(propValue);
            } else {
                // Values needing no encoding are backslash-escaped instead.
                propertyValueUnknown = escapeCharacters(propValue);
            }
            mUnknownData.append(":");
            mUnknownData.append(propertyValueUnknown);
            mUnknownData.append("\r\n");
        }
    }

    /**
     * Encodes every byte as =XX, plain ASCII included, so "A" becomes "=41". Each byte adds 3 to
     * the running width, and once it reaches 67 a soft break "=" CRLF is written, which happens
     * after every 23 bytes (69 characters). Input that TextUtils.isEmpty accepts gives an empty
     * string.
     */
    private String encodeQuotedPrintable(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        final StringBuilder builder = new StringBuilder();
        int index = 0;
        int lineCount = 0;
        byte[] strArray = null;

        try {
            // UTF-8 is a standard charset, so the platform-default fallback runs only if it is
            // unavailable.
            strArray = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "Charset utf-8 cannot be used. Try default charset");
            strArray = str.getBytes();
        }

        while (index < strArray.length) {
            // %02X applied to a Byte prints it as an unsigned 8-bit value, so a negative byte such
            // as 0xE4 prints as "E4" rather than a sign-extended number.
            builder.append(String.format("=%02X", strArray[index]));
            index += 1;
            lineCount += 3;

            if (lineCount >= 67) {
                // Soft line break before the line grows too long.
                builder.append("=\r\n");
                lineCount = 0;
            }
        }

        return builder.toString();
    }

    /**
     * Call after the last property: it recomputes the display name even if one was cached earlier,
     * and trims the phonetic full name.
     */
    public void consolidateFields() {
        constructDisplayName();
        if (mPhoneticFullName != null) {
            mPhoneticFullName = mPhoneticFullName.trim();
        }
    }

    private boolean nameFieldsAreEmpty() {
        // True only when the structured name, formatted name and all four phonetic fields are
        // empty.
        return (mNameData.isEmpty() && TextUtils.isEmpty(mFormattedName)
                && TextUtils.isEmpty(mPhoneticFamilyName)
                && TextUtils.isEmpty(mPhoneticMiddleName)
                && TextUtils.isEmpty(mPhoneticGivenName) && TextUtils.isEmpty(mPhoneticFullName));
    }

    /**
     * Treats null and empty as equal: equals(null, "") is true, equals("a", null) is false, and
     * non-empty values go to TextUtils.equals. The isSimilarTo methods of the data classes rely on
     * this.
     */
    static public boolean equals(final CharSequence l, final CharSequence r) {
        if (TextUtils.isEmpty(l)) {
            return TextUtils.isEmpty(r);
        } else {
            return TextUtils.equals(l, r);
        }
    }

    private void handleNProperty(final List<String> propValueList,
            final Map<String, Collection<String>> paramMap) {
        // SORT-AS is handled first, so phonetic names from it are in place before the components
        // are copied. Components map to family, given, middle, prefix, suffix, and the switch
        // falls through from the highest available index, so ["Doe", "John"] sets only family and
        // given and leaves middle, prefix and suffix as they were; components past the fifth are
        // ignored.
        tryHandleSortAsName(paramMap);

        if (propValueList == null) {
            return;
        }
        final int size = propValueList.size();
        if (size > 0) {
            final int available = (size > 5 ? 5 : size);

            // Extras are copied onto mNameData only when the value has at least one component.
            handleExtraParam(mNameData, paramMap);

            switch (available) {
                case 5:
                    mNameData.suffix = propValueList.get(4); // fall through
                case 4:
                    mNameData.prefix = propValueList.get(3); // fall through
                case 3:
                    mNameData.middleName = propValueList.get(2); // fall through
                case 2:
                    mNameData.givenName = propValueList.get(1); // fall through
                default:
                    mNameData.familyName = propValueList.get(0);
                    break;
            }
        }
    }

    private void tryHandleSortAsName(final Map<String, Collection<String>> paramMap) {
        // For vCard 3.0, SORT-AS is only read when no phonetic name is set yet.
        if (!VCardConfig.isVersion30(mVCardType)
                || (TextUtils.isEmpty(mPhoneticFamilyName)
                        && TextUtils.isEmpty(mPhoneticMiddleName) && TextUtils
                            .isEmpty(mPhoneticGivenName))) {
            final Collection<String> sortAsCollection = paramMap.get("SORT-AS");
            // Only the first SORT-AS value is used, with a warning when more exist; SORT-AS is not
            // a TYPE parameter, so first means first in arrival order. Its components map to
            // family, given and middle, so "Doe;John" split into two parts sets phonetic family
            // "Doe" and given "John".
            if (sortAsCollection != null && sortAsCollection.size() != 0) {
                if (sortAsCollection.size() > 1) {
                    Log.w(LOG_TAG, "Incorrect multiple SORT_AS parameters detected: "
                            + Arrays.toString(sortAsCollection.toArray()));
                }
                final List<String> sortNames = VCardUtils.constructListFromValue(sortAsCollection
                        .iterator().next(), mVCardType);
                final int size = sortNames.size();
                final int asize = (size > 3 ? 3 : size);
                switch (asize) {
                    case 3:
                        mPhoneticMiddleName = sortNames.get(2); // fall through
                    case 2:
                        mPhoneticGivenName = sortNames.get(1); // fall through
                    default:
                        mPhoneticFamilyName = sortNames.get(0);
                }
            }
        }
    }

    private String buildSinglePhoneticNameFromSortAsParam(
            final Map<String, Collection<String>> paramMap) {
        // Returns null without a SORT-AS parameter; otherwise the first value's components, as
        // split by VCardUtils, are concatenated with no separator, so components "Ac" and "me"
        // give "Acme".
        if (paramMap == null) {
            return null;
        }
        final Collection<String> sortAsParamSet = paramMap.get("SORT-AS");
        if (sortAsParamSet == null || sortAsParamSet.size() == 0) {
            return null;
        } else {
            if (sortAsParamSet.size() > 1) {
                Log.w(LOG_TAG, "Incorrect multiple SORT_AS parameters detected: "
                        + Arrays.toString(sortAsParamSet.toArray()));
            }
            final List<String> sortAsList = VCardUtils.constructListFromValue(sortAsParamSet
                    .iterator().next(), mVCardType);
            final StringBuilder builder = new StringBuilder();
            for (String elem : sortAsList) {
                builder.append(elem);
            }
            return builder.toString();
        }
    }

    private void handleTitleValue(final String propValue) {
        // A TITLE value goes into the first organization with no title yet; with no list, or no
        // such organization, a new one of DEFAULT_ORGANIZATION_TYPE holding only the title is
        // added.
        if (mOrganizationList == null) {
            addNewOrganization(DEFAULT_ORGANIZATION_TYPE, null, null, null, propValue, null, false);
        } else {
            boolean todoAddNewData = true;
            for (final OrganizationData lastOrg : mOrganizationList) {
                if (lastOrg.titleName == null) {
                    lastOrg.titleName = propValue;
                    todoAddNewData = false;
                    break;
                }
            }
            if (todoAddNewData) {
                addNewOrganization(DEFAULT_ORGANIZATION_TYPE, null, null, null, propValue, null,
                        false);
            }
        }
    }

    private void handleOrgValue(
            final int type, final String label, List<String> orgList,
            final Map<String, Collection<String>> paramMap, final boolean isPrimary) {

        // A null list is treated as empty. No components give company "" and a null department;
        // one gives just the company; more give the company plus the rest joined by spaces, so
        // ["Acme", "R&D", "Lab"] gives department "R&D Lab".
        String phoneticName = buildSinglePhoneticNameFromSortAsParam(paramMap);
        String company = "";
        String department = null;

        if (orgList == null) {
            orgList = sEmptyList;
        }

        switch (orgList.size()) {
            case 0: {
                break;
            }
            case 1: {
                company = orgList.get(0);
                break;
            }
            default: {
                company = orgList.get(0);
                // All remaining values are joined into the department name.
                final StringBuilder builder = new StringBuilder();
                int size = orgList.size();
                for (int i = 1; i < size; i++) {
                    if (i > 1) {
                        builder.append(' ');
                    }
                    builder.append(orgList.get(i));
                }
                department = builder.toString();
                break;
            }
        }

        if (mOrganizationList == null) {
            addNewOrganization(type, label, company, department, null, phoneticName, isPrimary);
        } else {
            // Fill the first entry that has no company and department yet.
            boolean todoAddNewData = true;
            // Filling updates only company, department and primary flag; the existing record keeps
            // its own type, label and phonetic name.
            for (final OrganizationData lastOrg : mOrganizationList) {
                if (lastOrg.companyName == null && lastOrg.departmentName == null) {
                    lastOrg.companyName = company;
                    lastOrg.departmentName = department;
                    lastOrg.isPrimary = isPrimary;
                    todoAddNewData = false;
                    break;
                }
            }
            if (todoAddNewData) {
                addNewOrganization(type, label, company, department, null, phoneticName, isPrimary);
            }
        }
    }

    public void addNewOrganization(int type, String labelString, String company,
            String department, String title, String phoneticName, boolean isPrimary) {
        // Always appends, creating the list on first use; nothing is returned, so extras cannot be
        // attached to the new record through this method.
        if (mOrganizationList == null) {
            mOrganizationList = new ArrayList<OrganizationData>();
        }
        mOrganizationList.add(new OrganizationData(type, labelString, company, department, title,
                phoneticName, isPrimary));
    }

    private void handlePhoneticNameFromSound(final List<String> elems) {
        // Only used when no phonetic name is set yet. If only the first element
        // has content, it is split by spaces; otherwise the elements are taken
        // as family, given and middle name.
        if (!(TextUtils.isEmpty(mPhoneticFamilyName) && TextUtils.isEmpty(mPhoneticMiddleName) && TextUtils
                .isEmpty(mPhoneticGivenName))) {
            return;
        }
        if (elems == null) {
            return;
        }
        final int size = elems.size();
        if (size > 0) {
            final int asize = (size > 3 ? 3 : size);

            boolean onlyFamily = false;
            if (elems.get(0).length() > 0) {
                onlyFamily = true;
                for (int i = 1; i < asize; i++) {
                    if (elems.get(i).length() > 0) {
                        onlyFamily = false;
                        break;
                    }
                }
            }

            if (onlyFamily) {
                final String[] namesArray = elems.get(0).split(" ");
                final int nameArraySize = namesArray.length;
                if (nameArraySize == 3) {
                    mPhoneticFamilyName = namesArray[0];
                    mPhoneticMiddleName = namesArray[1];
                    mPhoneticGivenName = namesArray[2];
                } else if (nameArraySize == 2) {
                    mPhoneticFamilyName = namesArray[0];
                    mPhoneticGivenName = namesArray[1];
                } else {
                    mPhoneticFullName = elems.get(0);
                }
            } else {
                switch (asize) {
                    case 3:
                        mPhoneticMiddleName = elems.get(2); // fall through
                    case 2:
                        mPhoneticGivenName = elems.get(1); // fall through
                    default:
                        mPhoneticFamilyName = elems.get(0);
                }
            }
        }
    }

    /**
     * <P>
     * If all name fields are empty, FORMATTED_NAME field is used for creating
     * DISPLAY_NAME.
     * </P>
     */
    private void constructDisplayName() {
        // Order of preference: formatted name; structured name built by VCardUtils for mVCardType
        // when family or given exists; phonetic name when phonetic family or given exists; then
        // the first email, phone, postal address or organization. An entry holding only a phone
        // gets that stored number text as display name, and a non-empty formatted name replaces a
        // value set through addDisplayNames.
        String displayName = null;
        if (!TextUtils.isEmpty(mFormattedName)) {
            displayName = mFormattedName;
        }

        if (displayName == null) {
            if (!(TextUtils.isEmpty(mNameData.familyName) && TextUtils
                    .isEmpty(mNameData.givenName))) {
                displayName = VCardUtils.constructNameFromElements(mVCardType, mNameData.familyName,
                        mNameData.middleName, mNameData.givenName, mNameData.prefix,
                        mNameData.suffix);
            } else if (!(TextUtils.isEmpty(mPhoneticFamilyName) && TextUtils
                    .isEmpty(mPhoneticGivenName))) {
                // Try to build fullname out of phonetic name fields.
                displayName = VCardUtils.constructNameFromElements(mVCardType,
                        mPhoneticFamilyName, mPhoneticMiddleName, mPhoneticGivenName);
            } else {
                // DISPLAY_NAME is determined by the other field(s).
                if (mEmailList != null && mEmailList.size() > 0) {
                    displayName = mEmailList.get(0).data;
                } else if (mPhoneList != null && mPhoneList.size() > 0) {
                    displayName = mPhoneList.get(0).data;
                } else if (mPostalList != null && mPostalList.size() > 0) {
                    displayName = mPostalList.get(0).getFormattedAddress(mVCardType);
                } else if (mOrganizationList != null && mOrganizationList.size() > 0) {
                    displayName = mOrganizationList.get(0).getFormattedString();
                } else {
                    // Nothing usable: keep the current display name.
                    if (mDisplayName == null) {
                        mDisplayName = "";
                    }
                    return;
                }
            }
        }
        mDisplayName = displayName;

        // No information is valid. We use empty String instead of null.
        if (mDisplayName == null) {
            mDisplayName = "";
        }
    }

    private String listToString(final List<String> list) {
        // Joins components with ";" without escaping, so ["a", "b", "c"] gives "a;b;c"; a single
        // component is returned as is and an empty list gives "".
        final int size = list.size();
        if (size > 1) {
            final StringBuilder builder = new StringBuilder();
            int index = 0;
            for (final String type : list) {
                builder.append(type);

                if (++index < size) {
                    builder.append(";");
                }
            }
            return builder.toString();
        } else if (size == 1) {
            return list.get(0);
        } else {
            return "";
        }
    }

    private String escapeCharacters(final String unescaped) {
        // Escapes a value for a vCard line: ";" becomes "\;", CR, LF and CRLF each become the two
        // characters \n, and commas pass through. Backslashes and angle brackets get an extra
        // backslash only when the isDoCoMo check is true. "a;b" followed by CRLF and "c" becomes
        // "a\;b\nc".
        if (TextUtils.isEmpty(unescaped)) {
            return "";
        }

        final StringBuilder tmpBuilder = new StringBuilder();
        final int length = unescaped.length();
        // Decided from VCardConfig.VCARD_TYPE_DEFAULT rather than mVCardType, so it is the same
        // for every entry.
        final boolean reallyCompliant = VCardConfig.isDoCoMo(VCardConfig.VCARD_TYPE_DEFAULT);
        for (int i = 0; i < length; i++) {
            final char ch = unescaped.charAt(i);
            switch (ch) {
                case '\\':
                    if (reallyCompliant) {
                        tmpBuilder.append('\\');
                    }
                    tmpBuilder.append('\\');
                    break;
                case ';':
                    tmpBuilder.append('\\');
                    tmpBuilder.append(';');
                    break;
                case '<':
                case '>':
                    // Angle brackets are escaped only for DoCoMo.
                    if (reallyCompliant) {
                        tmpBuilder.append('\\');
                    }
                    tmpBuilder.append(ch);
                    break;
                case ',':
                    tmpBuilder.append(ch);
                    break;
                case '\n':
                    tmpBuilder.append("\\n");
                    break;
                case '\r':
                    tmpBuilder.append("\\n");
                    if (i + 1 < length) {
                        // \r\n -> \n
                        // \r -> \n
                        if (unescaped.charAt(i + 1) == '\n') {
                            // Skipping the LF keeps a CRLF pair from producing two \n sequences.
                            i++;
                        }
                    }
                    break;
                default:
                    tmpBuilder.append(ch);
                    break;
            }
        }
        return tmpBuilder.toString();
    }

    /**
     * Copies the X-POS, X-ID, X-EDIT, X-HASH, X-LOCATION and X-AUTHORISED
     * parameters of a property to its data object.
     */
    private void handleExtraParam(final BaseData baseData,
            final Map<String, Collection<String>> propertyParams) {
        // Every property's extras replace the record's values, so an absent X-EDIT, X-HASH, X-ID,
        // X-LOCATION or X-POS sets that field to null. X-AUTHORISED turns the flag on only for the
        // exact value YES and never turns it off. Only the first value of each parameter is used.
        final String pos = loadExtraParam(propertyParams, "X-POS");
        final String id = loadExtraParam(propertyParams, "X-ID");
        final String edit = loadExtraParam(propertyParams, "X-EDIT");
        final String hash = loadExtraParam(propertyParams, "X-HASH");
        final String location = loadExtraParam(propertyParams, "X-LOCATION");
        final String authorised = loadExtraParam(propertyParams,
                "X-AUTHORISED");
        baseData.setEdit(edit);
        baseData.setHash(hash);
        baseData.setId(id);
        baseData.setLocation(location);
        baseData.setPos(pos);
        if ("YES".equals(authorised)) {
            baseData.setAuthorised(true);
        }
    }

    private String loadExtraParam(Map<String, Collection<String>> map, String key) {
        // Returns the first value of a parameter, or null when it is absent or has no values; the
        // map itself must be non-null.
        final Collection<String> paramArray = map.get(key);
        if (paramArray != null) {
            Iterator<String> ite = paramArray.iterator();
            if (ite.hasNext()) {
                return ite.next();
            }
        }
        return null;
    }

    /**
     * Shared immutable empty list that handleOrgValue uses in place of a null component list.
     */
    private static final List<String> sEmptyList = Collections.unmodifiableList(new ArrayList<String>(0));
}
