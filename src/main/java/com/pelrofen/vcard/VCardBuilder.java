/*
 * Builds the text of one vCard in a StringBuilder, one CRLF-terminated property line per append
 * call, with version, carrier mode and encoding switches fixed per instance from the vCard type
 * bits and constructor arguments. The constructor resolves the export charset and CHARSET
 * parameter and then calls clear(), which writes BEGIN and VERSION. The fluent append methods turn
 * contact fields and numeric type codes into property names, TYPE parameters and values. Values go
 * through either encodeQuotedPrintable or escapeCharacters, chosen per line from the text.
 * toString() writes the optional AUTHOR line, carrier trailing properties and END once, then
 * returns the accumulated text.
 */
package com.pelrofen.vcard;

import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.pelrofen.sdk.CardContacts;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * VCardインスタンスを作成します。
 * <pre class="prettyprint">VCardBuilder builder = new VCardBuilder();
 * builder.appendNameProperties(contentValues)
 *        .appendNickName(nickName)
 *        .appendPhone(type, label, number, isPrimary)
 *        .appendEmail(type, label, address, isPrimary);
 * String vcard = builder.toString();</pre>
 * 効果
 * <pre class="prettyprint">BEGIN:VCARD
 * ∼∼∼∼∼
 * END:VCARD</pre>
 */
public class VCardBuilder {
    private static final String LOG_TAG = "VCardBuilder";

    /**
     * Leading space of each folded continuation line written by appendPhotoLine in vCard 3.0 and
     * 4.0.
     */
    private static final String VCARD_WS = " ";

    /**
     * The parameter separator splits parameters before the colon, and the item separator below
     * splits value components after it; both hold ';' but are used in different positions of a
     * line.
     */
    private static final String VCARD_PARAM_SEPARATOR = ";";
    private static final String VCARD_DATA_SEPARATOR = ":";
    private static final String VCARD_ITEM_SEPARATOR = ";";

    private static final String VCARD_PARAM_ENCODING_QP =
        "ENCODING=QUOTED-PRINTABLE";
    /**
     * The vCard 2.1 spelling of the base64 parameter; appendPhotoLine writes
     * VCARD_PARAM_ENCODING_BASE64_AS_B instead when mIsV30OrV40 is set.
     */
    private static final String VCARD_PARAM_ENCODING_BASE64_V21 = "ENCODING=BASE64";
    private static final String VCARD_PARAM_ENCODING_BASE64_AS_B = "ENCODING=B";

    /**
     * Starts each quoted-printable byte, as in "=C3", and, followed by CRLF, forms the soft line
     * break in encodeQuotedPrintable.
     */
    private static final String VCARD_PARAM_EQUAL = "=";

    /** Value of the BEGIN and END properties (e.g. "BEGIN:VCARD") */
    private static final String VCARD_DATA_VCARD = "VCARD";
    /**
     * Terminator of every line this builder writes, including quoted-printable soft breaks and
     * photo folds.
     */
    private static final String VCARD_END_OF_LINE = "\r\n";
    /**
     * Value of the X-CLASS line that toString() adds in mIsDoCoMo mode.
     */
    private static final String VCARD_DATA_PUBLIC = "PUBLIC";

    /**
     * Charset the carrier branch of the constructor expects; its CHARSET parameter names this
     * value whatever charset was requested.
     */
    private static final String SHIFT_JIS = "SHIFT_JIS";

    /**
     * <P>
     * The charset used for the export.
     * </P>
     */
    private final String mCharset;
    /**
     * Holds "CHARSET=" plus a name: SHIFT_JIS in mIsDoCoMo mode, otherwise the lower-cased
     * resolved name, or utf-8 when no charset was given.
     */
    private final String mVCardCharsetParameter;

    /**
     * False only for vCard 3.0 with a utf-8 charset; read by shouldAppendCharsetParam, which the
     * name properties use, while other properties decide CHARSET from their text alone.
     */
    private final boolean mShouldAppendCharsetParam;
    /**
     * Carrier mode from VCardConfig.isDoCoMo; it changes escaping of '<', '>' and backslash, the N
     * line layout, TEL types, whether TYPE= is written, and the trailing lines in toString().
     */
    private final boolean mIsDoCoMo;
    /**
     * True for vCard 3.0 or 4.0; switches comma and backslash escaping, the base64 parameter
     * spelling, photo folding and raw custom TEL labels.
     */
    private final boolean mIsV30OrV40;
    /**
     * When set, appendTypeParameter writes "TYPE=" before each type outside mIsDoCoMo mode even
     * for vCard 2.1.
     */
    private final boolean mAppendTypeParamName;

    /**
     * Raw type bits; every version and option test goes through VCardConfig with this value.
     */
    private final int mVCardType;

    /**
     * Holds the card text written so far; every append method writes here, and clear() swaps in a
     * new builder that starts with BEGIN and VERSION.
     */
    private StringBuilder mBuilder;
    /**
     * Set by toString() after END is written so repeated calls don't add a second END; only
     * clear() resets it, and lines appended after that land after END.
     */
    private boolean mEndAppended;

    /**
     * Value of the AUTHOR line written by toString(); clear() sets it to null, so constructors
     * assign it after delegating, and any later clear() drops it.
     */
    private String mEndMark;
    /**
     * Prefix put before custom labels in type parameters and before the AUTHOR property name.
     */
    private final String VCARD_X_TAG = "";

    /**
     * When true, N and FN values are escaped and never quoted-printable encoded, whatever
     * characters they hold.
     */
    private boolean mRefrainsQPToNameProperties;
    /**
     * Master switch for quoted-printable values; the main constructor sets it true, and the
     * no-argument and boolean constructors turn it off afterwards.
     */
    private boolean mShouldUseQuotedPrintable;

    /**
     * <P>
     * Construct with the default vCard type and the "utf-8" charset.
     * </P>
     * */
    public VCardBuilder() {
        this(-1073741824, "utf-8");
        // Assigned after this(...) because the delegated constructor ends with clear(), which
        // nulls mEndMark.
        mEndMark = "PelroFen_Android";

        // Overrides what the delegated constructor set: no quoted-printable at all, and name
        // properties escaped only, whatever the type bits say.
        mShouldUseQuotedPrintable = false;
        mRefrainsQPToNameProperties = true;

    }

    public VCardBuilder(String XTag) {
        this(-1073741824, "utf-8");
        // Quoted-printable stays on here; XTag becomes the AUTHOR value, and a null XTag means
        // toString() writes no AUTHOR line.
        mEndMark = XTag;

    }

    public VCardBuilder(boolean isSim) {
        this(-1073741824, "utf-8");
        // With isSim false mEndMark keeps the null left by clear(), so no AUTHOR line is written,
        // while the encoding overrides below apply either way.
        if (isSim) {
            mEndMark = "PelroFen_Android";
        }
        mShouldUseQuotedPrintable = false;
        mRefrainsQPToNameProperties = true;

    }

    /**
     * <P>
     * Construct with the "utf-8" charset.
     * </P>
     * @param vcardType vCard type.
     */
    public VCardBuilder(final int vcardType) {
        this(vcardType, "utf-8");

        // Keeps quoted-printable and the name-property rule from the type bits; only the AUTHOR
        // value is set.
        mEndMark = "PelroFen_Android";
    }

    /**
     * @param vcardType vCard type.
     * @param charset The name of the charset used for this vCard.
     */
    public VCardBuilder(final int vcardType, final String charset) {
        mVCardType = vcardType;
        // 3.0 and 4.0 share one flag because they share the escaping, photo and custom-label rules
        // used below.
        mIsV30OrV40 = VCardConfig.isVersion30(vcardType)
                || VCardConfig.isVersion40(vcardType);
        mIsDoCoMo = VCardConfig.isDoCoMo(vcardType);

        mShouldUseQuotedPrintable = true;
        // Taken from the type bits here; the no-argument and boolean constructors force it to true
        // afterwards.
        mRefrainsQPToNameProperties = VCardConfig.shouldRefrainQPToNameProperties(vcardType);
        mAppendTypeParamName = VCardConfig.appendTypeParamName(vcardType);

        // Example: version 3.0 with "UTF-8" gives false, since the compare ignores case, while
        // version 2.1 with "utf-8" gives true.
        mShouldAppendCharsetParam = !(VCardConfig.isVersion30(vcardType)
                && "utf-8".equalsIgnoreCase(charset));

        String tmpCharset;
        if (VCardConfig.isDoCoMo(vcardType)) {
            // A non-SHIFT_JIS request in carrier mode is logged, then a vendor-specific variant of
            // the requested name is tried, falling back to the name itself; an empty name falls
            // back to SHIFT_JIS.
            if (!SHIFT_JIS.equalsIgnoreCase(charset)) {
                Log.w(LOG_TAG, "The charset \"" + charset + "\" is used while "
                        + SHIFT_JIS + " is needed to be used.");
                if (!TextUtils.isEmpty(charset)) {
                    try {
                        final Charset separatedCharset = CharsetUtils.charsetForVendor(charset);
                        tmpCharset = separatedCharset.name();
                    } catch (final UnsupportedCharsetException e) {
                        Log.i(LOG_TAG, "Career-specific \"" + charset + "\" was not found (as usual). "
                                + "Use it as is.");
                        tmpCharset = charset;
                    }
                } else {
                    tmpCharset = SHIFT_JIS;
                }
            } else {
                if (mIsDoCoMo) {
                    try {
                        // Looks up a vendor-qualified SHIFT_JIS; if the platform has none, plain
                        // SHIFT_JIS is used for encoding.
                        final Charset separatedCharset = CharsetUtils.charsetForVendor(
                                SHIFT_JIS, "docomo");
                        tmpCharset = separatedCharset.name();
                    } catch (final UnsupportedCharsetException e) {
                        Log.e(LOG_TAG, "DoCoMo-specific " + SHIFT_JIS + " was not found. "
                                + "Use " + SHIFT_JIS + " as is.");
                        tmpCharset = SHIFT_JIS;
                    }
                } else {
                    try {
                        final Charset separatedCharset = CharsetUtils.charsetForVendor(SHIFT_JIS);
                        tmpCharset = separatedCharset.name();
                    } catch (final UnsupportedCharsetException e) {
                        Log.e(LOG_TAG, "Career-specific " + SHIFT_JIS + " was not found. "
                                + "Use " + SHIFT_JIS + " as is.");
                        tmpCharset = SHIFT_JIS;
                    }
                }
            }
            mCharset = tmpCharset;
            // The parameter names SHIFT_JIS even when mCharset holds a vendor variant or another
            // requested name; mCharset only drives the bytes produced by encodeQuotedPrintable.
            mVCardCharsetParameter = "CHARSET=" + SHIFT_JIS;
        } else {
            // A null or empty charset falls back to utf-8 for both the byte encoding and the
            // parameter.
            if (TextUtils.isEmpty(charset)) {
                Log.i(LOG_TAG, "Use the charset \"utf-8\" for export.");
                mCharset = "utf-8";
                mVCardCharsetParameter = "CHARSET=utf-8";
            } else {
                try {
                    // A vendor-specific variant is tried first; when the platform lacks it, the
                    // requested name is kept as given.
                    final Charset separatedCharset = CharsetUtils.charsetForVendor(charset);
                    tmpCharset = separatedCharset.name();
                } catch (final UnsupportedCharsetException e) {
                    Log.i(LOG_TAG, "Career-specific \"" + charset + "\" was not found (as usual). "
                            + "Use it as is.");
                    tmpCharset = charset;
                }
                mCharset = tmpCharset;
                // Lower-cased for the parameter, so a resolved name "UTF-8" gives "CHARSET=utf-8".
                mVCardCharsetParameter = "CHARSET=" + tmpCharset.toLowerCase();
            }
        }

        // Must run last: clear() reads mVCardType to pick the VERSION line, and it also resets
        // mEndMark, which delegating constructors set after this returns.
        clear();
    }

    public VCardBuilder appendPostal(final int type, final String label,
        final HashMap map, final boolean isPrimary) {
        // Convenience overload with no extra parameters.
        return appendPostal(type, label, map, isPrimary, null);
    }

    public VCardBuilder appendPostal(final int type, final String label,
        final HashMap map, final boolean isPrimary,
        final VCardEntry.ExtraData extra) {
        // Both paths call appendPostalLine with emptyAddress false, so an address with no usable
        // field writes no ADR line.
        if (mIsDoCoMo) {
            appendPostalsForDoCoMo(type, label, map, isPrimary, extra);
        } else {
            appendPostalsForGeneric(type, label, map, isPrimary, extra);
        }
        return this;
    }

    /**
     * <P>
     * Appends one ADR line (e.g. "ADR;WORK:;;Main Street 1;City;Region;12345;Country").
     * Nothing is appended when the address is empty and emptyAddress is false.
     * </P>
     */
    public void appendPostalLine(final int type, final String label,
        final HashMap map, final boolean isPrimary,
        final boolean emptyAddress, final VCardEntry.ExtraData extra) {
        final boolean reallyUseQuotedPrintable;
        final boolean appendCharset;
        final String addressValue;

        // tryConstructPostalStruct returns null only when all seven structured fields and the
        // formatted address are empty.
        final PostalStruct struct = tryConstructPostalStruct(map);
        if (struct == null) {
            if (!emptyAddress) {
                return;
            } else {
                // With emptyAddress true an empty ADR line is still written, carrying no CHARSET
                // or ENCODING parameter.
                reallyUseQuotedPrintable = false;
                appendCharset = false;
                addressValue = "";
            }
        } else {
            reallyUseQuotedPrintable = struct.reallyUseQuotedPrintable;
            appendCharset = struct.appendCharset;
            addressValue = struct.addressData;
        }

        // Parameter order is extra's entries, then PREF, then the type; e.g. type 2 with isPrimary
        // true and no extra gives "ADR;PREF;WORK:" in 2.1 without TYPE= prefixing.
        final List<String> elements = new ArrayList<String>();
        if (extra != null) {
            extra.build(elements);
        }

        if (isPrimary) {
            elements.add("PREF");
        }

        switch (type) {
        case 1: {
            elements.add("HOME");
            break;
        }
        case 2: {
            elements.add("WORK");
            break;
        }
        case 3: {
            elements.add("OTHER");
            break;
        }
        case 0: {
            // A custom label is kept only when it consists of letters, digits and hyphens; any
            // other label, or an empty one, leaves the line without a type.
            if (!TextUtils.isEmpty(label)
                && VCardUtils.containsOnlyAlphaDigitHyphen(label)) {
                elements.add(VCARD_X_TAG + label);
            }
            break;
        }
        default: {
            // An unknown type is logged and the line is still written, just without a type entry.
            Log.e(LOG_TAG, "Unknown StructuredPostal type: " + type);
            break;
        }
        }

        mBuilder.append("ADR");
        // The separator is written only when there is at least one parameter entry, so a line
        // without any reads "ADR:...".
        if (!elements.isEmpty()) {
            mBuilder.append(VCARD_PARAM_SEPARATOR);
            appendTypeParameters(elements);
        }
        if (appendCharset) {
            mBuilder.append(VCARD_PARAM_SEPARATOR);
            mBuilder.append(mVCardCharsetParameter);
        }
        if (reallyUseQuotedPrintable) {
            mBuilder.append(VCARD_PARAM_SEPARATOR);
            mBuilder.append(VCARD_PARAM_ENCODING_QP);
        }
        // addressValue was already encoded or escaped per component in tryConstructPostalStruct,
        // so it is appended as is.
        mBuilder.append(VCARD_DATA_SEPARATOR).append(
            addressValue);
        mBuilder.append(VCARD_END_OF_LINE);
    }

    public void appendPostalsForDoCoMo(final int type, final String label,
        final HashMap map, final boolean isPrimary,
        final VCardEntry.ExtraData extra) {
        appendPostalLine(type, label, map, isPrimary, false, extra);
    }

    public void appendPostalsForGeneric(final int type, final String label,
        final HashMap map, final boolean isPrimary,
        final VCardEntry.ExtraData extra) {
        appendPostalLine(type, label, map, isPrimary, false, extra);
    }

    /**
     * <P>
     * Clears current builder and the end mark, re-initializes it, and adds new headers
     * (e.g. "BEGIN:VCARD" and "VERSION:2.1").
     * </P>
     */
    public void clear() {
        // A new builder replaces the old one, so everything appended before, including a written
        // END, is discarded.
        mBuilder = new StringBuilder();
        mEndAppended = false;
        mEndMark = null;

        appendLine("BEGIN", VCARD_DATA_VCARD);

        // 4.0 is tested before 3.0 and 2.1; type bits matching none of them are logged and written
        // as 2.1.
        if (VCardConfig.isVersion40(mVCardType)) {
            appendLine("VERSION", "4.0");
        } else if (VCardConfig.isVersion30(mVCardType)) {
            appendLine("VERSION", "3.0");
        } else if (VCardConfig.isVersion21(mVCardType)) {
            appendLine("VERSION", "2.1");
        } else {
            Log.w(LOG_TAG, "Unknown vCard version detected.");
            appendLine("VERSION", "2.1");
        }
    }

    /**
     * <P>
     * Appends one line with a given property name and value.
     * </P>
     * <P>
     * e.g. appendLine("EMAIL", "user@example.com");
     * </P>
     */
    public void appendLine(final String propertyName, final String rawValue) {
        // No parameters, no CHARSET and no quoted-printable: the value is only escaped.
        appendLine(propertyName, rawValue, false, false);
    }

    public void appendLine(final String propertyName, final String rawValue,
        final boolean needCharset, final boolean reallyUseQuotedPrintable) {
        // Delegates with a null type list, so no type parameters are written.
        appendLine(propertyName, null, rawValue, needCharset, reallyUseQuotedPrintable);
    }

    /**
     * <P>
     * Appends one line with a given property name, parameter type strings and
     * value.
     * </P>
     * <P>
     * e.g. appendLine("EMAIL", Arrays.asList("WORK","FAX"),
     * "user@example.com", false, false);
     * </P>
     * <P>
     * Note: The value is encoded with quoted-printable when requested, otherwise
     * it is escaped before appended.
     * </P>
     */
    public void appendLine(final String propertyName,
        final List typeList, final String rawValue, final boolean needCharset,
        final boolean reallyUseQuotedPrintable) {
        // Property name group
        mBuilder.append(propertyName);

        // Parameter type group
        if (typeList != null && typeList.size() > 0) {
            // Entries pass through appendTypeParameters, which separates them with ';' and adds
            // TYPE= where version and flags require it.
            mBuilder.append(VCARD_PARAM_SEPARATOR);
            appendTypeParameters(typeList);
        }

        // Charset group
        if (needCharset) {
            // needCharset comes from the caller; this method does not inspect the value to decide
            // it.
            mBuilder.append(VCARD_PARAM_SEPARATOR);
            mBuilder.append(mVCardCharsetParameter);
        }

        // Value group
        final String encodedValue;
        // The ENCODING parameter precedes the colon and the value is encoded; otherwise it is
        // escaped. Example: appendLine("NOTE", null, "a;b", false, false) writes "NOTE:a\;b" plus
        // CRLF.
        if (reallyUseQuotedPrintable) {
            mBuilder.append(VCARD_PARAM_SEPARATOR);
            mBuilder.append(VCARD_PARAM_ENCODING_QP);
            encodedValue = encodeQuotedPrintable(rawValue);
        } else {
            encodedValue = escapeCharacters(rawValue);
        }
        mBuilder.append(VCARD_DATA_SEPARATOR).append(encodedValue);

        // End of line
        mBuilder.append(VCARD_END_OF_LINE);
    }

    public void appendLineWithCharsetAndQPDetection(
        final String propertyName, final String rawValue) {
        appendLineWithCharsetAndQPDetection(propertyName, null, rawValue);
    }

    public void appendLineWithCharsetAndQPDetection(
        final String propertyName,
        final List typeList, final String rawValue) {
        // CHARSET is added when the value holds anything beyond printable ASCII; quoted-printable
        // is used only when mShouldUseQuotedPrintable is set and the value holds non-printable
        // characters or CR/LF. With QP off, non-ASCII text gets CHARSET and escaping.
        appendLine(propertyName, typeList, rawValue,
            !VCardUtils.containsOnlyPrintableAscii(rawValue),
            (mShouldUseQuotedPrintable
                && !VCardUtils.containsOnlyNonCrLfPrintableAscii(rawValue)));
    }

    public VCardBuilder appendNameProperties(HashMap contentValues) {
        return appendNameProperties(contentValues, null);
    }

    public VCardBuilder appendNameProperties(HashMap contentValues,
        VCardEntry.ExtraData extra) {
        // vCard 4.0 goes to appendNamePropertiesV40, which writes nothing, and extra is not passed
        // on.
        if (VCardConfig.isVersion40(mVCardType)) {
            return appendNamePropertiesV40(contentValues);
        }
        // An empty or null map writes empty N and FN for 3.0, only an empty N in mIsDoCoMo mode,
        // and nothing otherwise.
        if (contentValues == null || contentValues.isEmpty()) {
            if (VCardConfig.isVersion30(mVCardType)) {
                appendLine("N", "");
                appendLine("FN", "");
            } else if (mIsDoCoMo) {
                appendLine("N", "");
            }
            return this;
        }
        // Family, middle, given and display names use CardContacts.StructuredName keys, while
        // prefix and suffix come from integer keys 7 and 8; each value is cast to String, so a
        // non-String value throws ClassCastException.
        final String familyName =
                (String) contentValues.get(CardContacts.StructuredName.FAMILY_NAME);
        final String middleName =
                (String) contentValues.get(CardContacts.StructuredName.MIDDLE_NAME);
        final String givenName =
                (String) contentValues.get(CardContacts.StructuredName.GIVEN_NAME);
        final String prefix =
                (String) contentValues.get(7);
        final String suffix =
                (String) contentValues.get(8);
        final String fullname =
                (String) contentValues.get(CardContacts.StructuredName.DISPLAY_NAME);

        final boolean reallyUseQuotedPrintableToNPropertyValue;
        final boolean reallyUseQuotedPrintableToFNPropertyValue;

        final boolean emptyFamilyName = TextUtils.isEmpty(familyName);
        final boolean emptyGivenName = TextUtils.isEmpty(givenName);
        final boolean emptyFullname = TextUtils.isEmpty(fullname);

        // With neither family nor given name, the display name decides: empty means the same
        // placeholder lines as an empty map, otherwise FN carries the display name.
        if (emptyFamilyName && emptyGivenName) {
            if (emptyFullname) {
                if (VCardConfig.isVersion30(mVCardType)) {
                    appendLine("N", "");
                    appendLine("FN", "");
                } else if (mIsDoCoMo) {
                    appendLine("N", "");
                }
                return this;
            }
            // Quoted-printable only when name properties are not refrained and the display name
            // has non-printable characters or CR/LF; the same decision covers the N and FN lines
            // here.
            if (!mRefrainsQPToNameProperties
                    && !VCardUtils.containsOnlyNonCrLfPrintableAscii(fullname)) {
                reallyUseQuotedPrintableToNPropertyValue = true;
            } else {
                reallyUseQuotedPrintableToNPropertyValue = false;
            }

            final String encodedFullname;
            if (reallyUseQuotedPrintableToNPropertyValue) {
                encodedFullname = encodeQuotedPrintable(fullname);
            } else {
                encodedFullname = escapeCharacters(fullname);
            }

            // Family, Given, Middle, Prefix, Suffix. (1 - 5)
            mBuilder.append("N");
            // shouldAppendCharsetParam is false for 3.0 with utf-8, so such cards omit CHARSET
            // here even for non-ASCII names.
            if (shouldAppendCharsetParam(fullname)) {
                mBuilder.append(VCARD_PARAM_SEPARATOR);
                mBuilder.append(mVCardCharsetParameter);
            }
            if (reallyUseQuotedPrintableToNPropertyValue) {
                mBuilder.append(VCARD_PARAM_SEPARATOR);
                mBuilder.append(VCARD_PARAM_ENCODING_QP);
            }
            // Writes five empty components, "N:;;;;", since no structured part is known.
            mBuilder.append(VCARD_DATA_SEPARATOR)
                    .append(VCARD_ITEM_SEPARATOR)
                    .append(VCARD_ITEM_SEPARATOR)
                    .append(VCARD_ITEM_SEPARATOR)
                    .append(VCARD_ITEM_SEPARATOR)
                    .append(VCARD_END_OF_LINE);
            mBuilder.append("FN");
            if (shouldAppendCharsetParam(fullname)) {
                mBuilder.append(VCARD_PARAM_SEPARATOR).append(mVCardCharsetParameter);
            }
            if (reallyUseQuotedPrintableToNPropertyValue) {
                mBuilder.append(VCARD_PARAM_SEPARATOR).append(VCARD_PARAM_ENCODING_QP);
            }
            mBuilder.append(VCARD_DATA_SEPARATOR).append(encodedFullname);
        } else {
            // Decides the CHARSET parameter of N: true when any of the five components holds text
            // beyond printable ASCII and mShouldAppendCharsetParam allows it.
            final boolean reallySomethingUseQuotedPrintable =
                shouldAppendCharsetParam(
                    familyName, givenName, middleName, prefix, suffix);
            // N is encoded as one unit: if any component needs quoted-printable, all five are
            // encoded that way so they share the single ENCODING parameter.
            if (!mRefrainsQPToNameProperties
                    && (!VCardUtils.containsOnlyNonCrLfPrintableAscii(familyName)
                            || !VCardUtils.containsOnlyNonCrLfPrintableAscii(givenName)
                            || !VCardUtils.containsOnlyNonCrLfPrintableAscii(middleName)
                            || !VCardUtils.containsOnlyNonCrLfPrintableAscii(prefix)
                            || !VCardUtils.containsOnlyNonCrLfPrintableAscii(suffix))) {
                reallyUseQuotedPrintableToNPropertyValue = true;
            } else {
                reallyUseQuotedPrintableToNPropertyValue = false;
            }

            final String fullnameToUse;
            // Without a display name FN is built from the components in the order
            // VCardConfig.getNameOrderType gives, and its quoted-printable decision is made from
            // that built text.
            if (emptyFullname) {
                final String constructedFullname =
                    VCardUtils.constructNameFromElements(
                        VCardConfig.getNameOrderType(mVCardType),
                        familyName, middleName, givenName, prefix, suffix);
                fullnameToUse = constructedFullname;
                reallyUseQuotedPrintableToFNPropertyValue =
                    (!mRefrainsQPToNameProperties
                            && !VCardUtils.containsOnlyNonCrLfPrintableAscii(constructedFullname));
            } else {
                fullnameToUse = fullname;
                reallyUseQuotedPrintableToFNPropertyValue =
                    (!mRefrainsQPToNameProperties
                            && !VCardUtils.containsOnlyNonCrLfPrintableAscii(fullname));
            }

            {
                final String encodedFamily;
                final String encodedGiven;
                final String encodedMiddle;
                final String encodedPrefix;
                final String encodedSuffix;
                // Null or empty components encode or escape to "", leaving empty slots between the
                // separators.
                if (reallyUseQuotedPrintableToNPropertyValue) {
                    encodedFamily   = encodeQuotedPrintable(familyName);
                    encodedGiven    = encodeQuotedPrintable(givenName);
                    encodedMiddle   = encodeQuotedPrintable(middleName);
                    encodedPrefix   = encodeQuotedPrintable(prefix);
                    encodedSuffix   = encodeQuotedPrintable(suffix);
                } else {
                    encodedFamily   = escapeCharacters(familyName);
                    encodedGiven    = escapeCharacters(givenName);
                    encodedMiddle   = escapeCharacters(middleName);
                    encodedPrefix   = escapeCharacters(prefix);
                    encodedSuffix   = escapeCharacters(suffix);
                }

                final String encodedFullname;
                if (reallyUseQuotedPrintableToFNPropertyValue) {
                    encodedFullname = encodeQuotedPrintable(fullnameToUse);
                } else {
                    encodedFullname = escapeCharacters(fullnameToUse);
                }

                // Family, Given, Middle, Prefix, Suffix. (1 - 5)
                mBuilder.append("N");
                // extra writes into mBuilder right after "N", before the CHARSET and ENCODING
                // parameters.
                if (extra != null) {
                    extra.build(mBuilder);
                }
                // In mIsDoCoMo mode N carries fullnameToUse as its first component followed by
                // four empty ones, e.g. "N:Family Given;;;;".
                if (mIsDoCoMo) {
                    if (reallySomethingUseQuotedPrintable) {
                        mBuilder.append(VCARD_PARAM_SEPARATOR).append(mVCardCharsetParameter);
                    }
                    if (reallyUseQuotedPrintableToNPropertyValue) {
                        mBuilder.append(VCARD_PARAM_SEPARATOR).append(VCARD_PARAM_ENCODING_QP);
                    }
                    mBuilder.append(VCARD_DATA_SEPARATOR).append(fullnameToUse)
                            .append(VCARD_ITEM_SEPARATOR)
                            .append(VCARD_ITEM_SEPARATOR)
                            .append(VCARD_ITEM_SEPARATOR)
                            .append(VCARD_ITEM_SEPARATOR);
                } else {
                    if (reallySomethingUseQuotedPrintable) {
                        mBuilder.append(VCARD_PARAM_SEPARATOR).append(mVCardCharsetParameter);
                    }
                    if (reallyUseQuotedPrintableToNPropertyValue) {
                        mBuilder.append(VCARD_PARAM_SEPARATOR).append(VCARD_PARAM_ENCODING_QP);
                    }
                    // Components go in the order family, given, middle, prefix, suffix; e.g.
                    // family "F", given "G", others empty give "N:F;G;;;".
                    mBuilder.append(VCARD_DATA_SEPARATOR).append(encodedFamily)
                            .append(VCARD_ITEM_SEPARATOR).append(encodedGiven)
                            .append(VCARD_ITEM_SEPARATOR).append(encodedMiddle)
                            .append(VCARD_ITEM_SEPARATOR).append(encodedPrefix)
                            .append(VCARD_ITEM_SEPARATOR).append(encodedSuffix);
                }

                mBuilder.append(VCARD_END_OF_LINE);
                mBuilder.append("FN");
                // FN decides CHARSET from fullnameToUse alone, independent of the N decision
                // above.
                if (shouldAppendCharsetParam(fullnameToUse)) {
                    mBuilder.append(VCARD_PARAM_SEPARATOR).append(mVCardCharsetParameter);
                }
                if (reallyUseQuotedPrintableToFNPropertyValue) {
                    mBuilder.append(VCARD_PARAM_SEPARATOR).append(VCARD_PARAM_ENCODING_QP);
                }
                mBuilder.append(VCARD_DATA_SEPARATOR).append(encodedFullname);
            }
        }
        // Ends the FN line for both branches; the early returns above have already ended their
        // lines through appendLine.
        mBuilder.append(VCARD_END_OF_LINE);

        return this;
    }

    /**
     * Writes nothing and returns this, so a 4.0 card gets no N or FN from appendNameProperties.
     */
    public VCardBuilder appendNamePropertiesV40(HashMap contentValues) {
        return this;
    }

    /**
     * Encodes every byte of the value in the builder's charset as "=XX",
     * inserting a soft line break after each 23 bytes.
     */
    private String encodeQuotedPrintable(final String str) {
        // Null or empty input yields "", so absent components leave empty slots between
        // separators.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        byte[] strArray;
        try {
            // Bytes come from mCharset, so the same text yields different byte sequences for utf-8
            // and SHIFT_JIS; an unsupported name falls back to the platform default charset.
            strArray = str.getBytes(mCharset);
        } catch (final UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "Charset " + mCharset + " cannot be used. "
                + "Try default charset");
            strArray = str.getBytes();
        }
        for (int index = 0, lineCount = 0; index < strArray.length; index++) {
            // %02X on a Byte prints its unsigned value, e.g. byte -61 becomes "=C3".
            builder.append(String.format("%s%02X", VCARD_PARAM_EQUAL, strArray[index]));
            lineCount += 3;
            // Each byte adds three characters; 22 bytes reach 66, and the 23rd gives 69, the first
            // count at or above 67, so the soft break follows it.
            if (lineCount >= 67) {
                builder.append(VCARD_PARAM_EQUAL).append(VCARD_END_OF_LINE);
                lineCount = 0;
            }
        }
        return builder.toString();
    }

    /**
     * <P>
     * Escapes the characters which have a special meaning in vCard values.
     * </P>
     *
     * @param unescaped unescaped String
     * @return Escaped String: "\r\n", "\r" and "\n" -> "\\n", ';' -> "\\;";
     * in vCard 3.0 and 4.0 also ',' -> "\\," and "\" -> "\\\\". For DoCoMo,
     * '<', '>' and (outside vCard 3.0 and 4.0) "\" get a leading "\".
     */
    private String escapeCharacters(final String unescaped) {
        // Null and empty both return "", which callers rely on for absent components.
        if (TextUtils.isEmpty(unescaped)) {
            return "";
        }

        final StringBuilder tmpBuilder = new StringBuilder();
        final int length = unescaped.length();
        for (int i = 0; i < length; i++) {
            final char ch = unescaped.charAt(i);
            switch (ch) {
            case ',': {
                // Commas are escaped only in 3.0 and 4.0; 2.1 writes them unchanged.
                if (mIsV30OrV40) {
                    tmpBuilder.append("\\,");
                } else {
                    tmpBuilder.append(ch);
                }
                break;
            }
            case ';': {
                // Semicolons are escaped in every version, since unescaped ones would read as
                // component separators.
                tmpBuilder.append('\\');
                tmpBuilder.append(ch);
                break;
            }
            case '\r': {
                // A CR directly followed by LF is dropped so the pair yields one "\n": "a\r\nb"
                // becomes "a\nb" with a literal backslash and n. A lone CR also becomes "\n".
                if (i + 1 < length) {
                    final char nextChar = unescaped.charAt(i + 1);
                    if (nextChar == '\n') {
                        continue;
                    } else {
                        tmpBuilder.append("\\n");
                    }
                } else {
                    tmpBuilder.append("\\n");
                }
                break;
            }
            case '\n': {
                tmpBuilder.append("\\n");
                break;
            }
            case '\\': {
                // In 3.0 and 4.0 a backslash is doubled; in 2.1 only mIsDoCoMo mode adds a second
                // one.
                if (mIsV30OrV40) {
                    tmpBuilder.append("\\\\");
                } else {
                    if (mIsDoCoMo) {
                        tmpBuilder.append('\\');
                    }
                    tmpBuilder.append(ch);
                }
                break;
            }
            case '>':
            case '<': {
                // '<' and '>' gain a leading backslash only in mIsDoCoMo mode.
                if (mIsDoCoMo) {
                    tmpBuilder.append('\\');
                }
                tmpBuilder.append(ch);
                break;
            }
            default: {
                tmpBuilder.append(ch);
                break;
            }
            }
        }
        return tmpBuilder.toString();
    }

    /**
     * Used only for name properties; returns true at the first value that is not printable ASCII,
     * and false whenever mShouldAppendCharsetParam is false.
     */
    private boolean shouldAppendCharsetParam(final String... propertyValueList) {
        if (!mShouldAppendCharsetParam) {
            return false;
        }
        for (final String propertyValue : propertyValueList) {
            if (!VCardUtils.containsOnlyPrintableAscii(propertyValue)) {
                return true;
            }
        }
        return false;
    }

    public VCardBuilder appendNickName(final String nickName) {
        return appendNickName(nickName, null);
    }

    public VCardBuilder appendNickName(final String nickName, VCardEntry.ExtraData extra) {
        // An empty or null nickname writes nothing; extra's entries become the type parameters.
        if (!TextUtils.isEmpty(nickName)) {
            List<String> elements = new ArrayList<String>();
            if (extra != null) {
                extra.build(elements);
            }
            appendLineWithCharsetAndQPDetection("NICKNAME", elements, nickName);
        }
        return this;
    }

    public VCardBuilder appendPhone(final int type, final String label,
        final String value, final boolean isPrimary) {
        appendPhone(type, label, value, isPrimary, null);
        return this;
    }

    public VCardBuilder appendPhone(final int type, final String label,
        final String value, final boolean isPrimary, final VCardEntry.ExtraData extra) {
        final String phoneNumberToAppend;
        // Type 6 numbers, and all numbers when the config refrains from formatting, are written as
        // given; the rest go through PhoneNumberUtils.formatNumber with the format
        // VCardUtils.getPhoneNumberFormat picks.
        if (type != 6
            && !VCardConfig.refrainPhoneNumberFormatting(mVCardType)) {
            phoneNumberToAppend = PhoneNumberUtils.formatNumber(
                value, VCardUtils.getPhoneNumberFormat(mVCardType));
        } else {
            phoneNumberToAppend = value;
        }

        appendTelLine(type, label, phoneNumberToAppend, isPrimary, extra);
        return this;
    }

    /**
     * <P>
     * Appends one TEL line with the TYPE parameters derived from the phone type.
     * </P>
     */
    public void appendTelLine(
        final Integer typeAsObject, final String label, final String encodedValue,
        final boolean isPrimary, VCardEntry.ExtraData extra) {
        mBuilder.append("TEL");
        // The separator is written before the types are known; the text after it comes from the
        // type list or from appendUncommonPhoneType.
        mBuilder.append(VCARD_PARAM_SEPARATOR);
        // A null type is treated as 7 and yields OTHER; the int overload of appendPhone passes a
        // boxed value, so that path never sends null.
        int type = typeAsObject == null ?
                      7 : typeAsObject;

        ArrayList<String> typeList = new ArrayList<String>();
        if (extra != null) {
            extra.build(typeList);
        }
        // PREF is added after all type entries, and cases 10 and 12 set it even when isPrimary is
        // false.
        boolean shouldAppendPref = isPrimary;
        switch (type) {
        case 0: {
            // A custom label becomes CELL when VCardUtils calls it a mobile label, stays raw in
            // 3.0 and 4.0 or when valid in 2.1, and otherwise is kept with VCARD_X_TAG only if
            // alphanumeric or hyphen.
            if (!TextUtils.isEmpty(label)) {
                if (VCardUtils.isMobilePhoneLabel(label)) {
                    typeList.add("CELL");
                } else if (mIsV30OrV40
                        || VCardUtils.isValidInV21ButUnknownToContactsPhoteType(label)) {
                    typeList.add(label);
                } else if (VCardUtils.containsOnlyAlphaDigitHyphen(label)) {
                    typeList.add(VCARD_X_TAG + label);
                }
            }
            break;
        }
        case 1: {
            typeList.add("HOME");
            break;
        }
        case 2: {
            typeList.add("CELL");
            break;
        }
        case 3: {
            typeList.add("WORK");
            break;
        }
        case 4: {
            // Two-part types add both entries; type 4 with isPrimary true gives
            // "TEL;WORK;FAX;PREF:" in 2.1 outside mIsDoCoMo mode and without the TYPE= flag.
            typeList.addAll(Arrays.asList("WORK", "FAX"));
            break;
        }
        case 5: {
            typeList.addAll(Arrays.asList("HOME", "FAX"));
            break;
        }
        case 6: {
            // mIsDoCoMo mode writes VOICE where other modes write PAGER, here and for type 18.
            if (mIsDoCoMo) {
                typeList.add("VOICE");
            } else {
                typeList.add("PAGER");
            }
            break;
        }
        case 7: {
            typeList.add("OTHER");
            break;
        }
        case 9: {
            typeList.add("CAR");
            break;
        }
        case 10: {
            typeList.add("WORK");
            // Always marked as preferred.
            shouldAppendPref = true;
            break;
        }
        case 11: {
            typeList.add("ISDN");
            break;
        }
        case 12: {
            // Always marked as preferred.
            shouldAppendPref = true;
            break;
        }
        case 13: {
            typeList.addAll(Arrays.asList("OTHER", "FAX"));
            break;
        }
        case 15: {
            typeList.add("TLX");
            break;
        }
        case 17: {
            typeList.addAll(Arrays.asList("WORK", "CELL"));
            break;
        }
        case 18: {
            typeList.add("WORK");
            if (mIsDoCoMo) {
                typeList.add("VOICE");
            } else {
                typeList.add("PAGER");
            }
            break;
        }
        case 20: {
            typeList.add("MSG");
            break;
        }
        default: {
            // Any other code adds nothing; if isPrimary is also false the list stays empty and
            // appendUncommonPhoneType writes the type.
            break;
        }
        }

        if (shouldAppendPref) {
            typeList.add("PREF");
        }

        if (typeList.isEmpty()) {
            appendUncommonPhoneType(mBuilder, type);
        } else {
            appendTypeParameters(typeList);
        }
        mBuilder.append(VCARD_DATA_SEPARATOR);
        mBuilder.append(encodedValue);
        mBuilder.append(VCARD_END_OF_LINE);
    }

    /**
     * In mIsDoCoMo mode writes "VOICE" directly, with no TYPE= prefix; otherwise
     * VCardUtils.getPhoneTypeString names the type, and an unknown one is only logged.
     */
    private void appendUncommonPhoneType(
            final StringBuilder builder, final Integer type) {
        if (mIsDoCoMo) {
            builder.append("VOICE");
        } else {
            final String typeString = VCardUtils.getPhoneTypeString(type);
            if (typeString != null) {
                appendTypeParameter(typeString);
            } else {
                Log.e(LOG_TAG, "Unknown or unsupported (by vCard) Phone type: " + type);
            }
        }
    }

    public VCardBuilder appendEmail(final int type, final String label,
        final String rawValue, final boolean isPrimary) {
        return appendEmail(type, label, rawValue, isPrimary, null);
    }

    public VCardBuilder appendEmail(final int type, final String label,
        final String rawValue, final boolean isPrimary, final VCardEntry.ExtraData extra) {
        // Surrounding whitespace is trimmed first, so a whitespace-only address writes nothing.
        final String trimed = rawValue != null ? rawValue.trim() : rawValue;
        if (TextUtils.isEmpty(trimed)) {
            // Just ignore the input.
            return this;
        }
        appendEmailLine(type, label, trimed, isPrimary, extra);
        return this;
    }

    private void appendEmailLine(final int type, final String label,
        final String rawValue, final boolean isPrimary, final VCardEntry.ExtraData extra) {
        final String typeAsString;
        switch (type) {
        case ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM: {
            // A custom label becomes CELL for mobile labels, is kept with VCARD_X_TAG when
            // alphanumeric or hyphen, and is otherwise passed raw; a null or empty label adds no
            // type.
            if (VCardUtils.isMobilePhoneLabel(label)) {
                typeAsString = "CELL";
            } else if (!TextUtils.isEmpty(label)
                    && VCardUtils.containsOnlyAlphaDigitHyphen(label)) {
                typeAsString = VCARD_X_TAG + label;
            } else {
                typeAsString = label;
            }
            break;
        }
        case ContactsContract.CommonDataKinds.Email.TYPE_HOME: {
            typeAsString = "HOME";
            break;
        }
        case ContactsContract.CommonDataKinds.Email.TYPE_WORK: {
            typeAsString = "WORK";
            break;
        }
        case ContactsContract.CommonDataKinds.Email.TYPE_OTHER: {
            typeAsString = "OTHER";
            break;
        }
        case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE: {
            typeAsString = "CELL";
            break;
        }
        default:
            // An unknown type is logged and the line is written without a type entry.
            typeAsString = null;
            Log.e(LOG_TAG, "Unknown Email type: " + type);
            break;
        }
        // Order here is PREF, then the type, then extra's entries, unlike ADR and ORG where
        // extra's entries come first.
        List<String> types = new ArrayList<String>();
        if (isPrimary) {
            types.add("PREF");
        }
        if (!TextUtils.isEmpty(typeAsString)) {
            types.add(typeAsString);
        }
        if (extra != null) {
            extra.build(types);
        }
        appendLineWithCharsetAndQPDetection("EMAIL", types, rawValue);
    }

    /**
     * <P>
     * Appends an ORG line with company and department, and optionally a TITLE line.
     * </P>
     */
    public VCardBuilder appendOrganization(String company, String department, String title) {
        // Each part is trimmed, so whitespace-only parts count as empty.
        if (company != null) {
            company = company.trim();
        }
        if (department != null) {
            department = department.trim();
        }
        if (title != null) {
            title = title.trim();
        }
        final StringBuilder orgBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(company)) {
            orgBuilder.append(company);
        }
        if (!TextUtils.isEmpty(department)) {
            // A department without a company is written alone, with no leading separator.
            if (orgBuilder.length() > 0) {
                orgBuilder.append(VCARD_ITEM_SEPARATOR);
            }
            orgBuilder.append(department);
        }
        final String orgline = orgBuilder.toString();
        // CHARSET and quoted-printable are decided from the joined ORG text as in
        // appendLineWithCharsetAndQPDetection, with no type parameters.
        appendLine("ORG", orgline,
            !VCardUtils.containsOnlyPrintableAscii(orgline),
            (mShouldUseQuotedPrintable
                && !VCardUtils.containsOnlyNonCrLfPrintableAscii(orgline)));
        if (!TextUtils.isEmpty(title)) {
            // TITLE gets its own CHARSET and quoted-printable decision from the title text.
            appendLine("TITLE", title,
                !VCardUtils.containsOnlyPrintableAscii(title),
                (mShouldUseQuotedPrintable
                    && !VCardUtils.containsOnlyNonCrLfPrintableAscii(title)));
        }
        return this;
    }

    public VCardBuilder appendOrganization(final int type, final String label,
            final String company, final String department, final String title, final boolean isPrimary) {
        return appendOrganization(type, label, company, department, title, isPrimary, null);
    }

    /**
     * <P>
     * Appends just two lines: ORG and optionally TITLE.
     * </P>
     */
    public VCardBuilder appendOrganization(final int type, final String label,
        final String company, final String department, final String title,
        final boolean isPrimary, VCardEntry.ExtraData extra) {
        // appendOrgLine already puts the title into the third ORG component; the TITLE line here
        // repeats it when non-empty.
        appendOrgLine(type, label, company, department, title, isPrimary, extra);
        if (!TextUtils.isEmpty(title)) {
            appendLine("TITLE", title,
                !VCardUtils.containsOnlyPrintableAscii(title),
                (mShouldUseQuotedPrintable
                    && !VCardUtils.containsOnlyNonCrLfPrintableAscii(title)));
        }
        return this;
    }

    private void appendOrgLine(final int type, final String label,
        final String company, final String department, final String title,
        final boolean isPrimary, final VCardEntry.ExtraData extra) {
        final StringBuilder orgBuilder = new StringBuilder();
        // first tracks whether any part has been written yet, so a separator goes only between
        // written parts.
        boolean first = true;
        if (!TextUtils.isEmpty(company)) {
            orgBuilder.append(company);
            first = false;
        }
        if (!TextUtils.isEmpty(department)) {
            if (first) {
                first = false;
            } else {
                orgBuilder.append(VCARD_ITEM_SEPARATOR);
            }
            orgBuilder.append(department);
        }
        if (!TextUtils.isEmpty(title)) {
            if (!first) {
                orgBuilder.append(VCARD_ITEM_SEPARATOR);
            }
            orgBuilder.append(title);
        }
        final String orgline = orgBuilder.toString();
        // Decisions use the joined text including the title, so one non-ASCII part makes all three
        // components quoted-printable.
        final boolean reallyUseQuotedPrintable = (mShouldUseQuotedPrintable
                && !VCardUtils.containsOnlyNonCrLfPrintableAscii(orgline));
        final boolean shouldAppendCharset = !VCardUtils.containsOnlyPrintableAscii(orgline);

        final String orgvalue;
        final String departmentValue;
        final String titleValue;
        // Parts are encoded separately so the separators between them stay literal; null parts
        // encode to "".
        if (reallyUseQuotedPrintable) {
            orgvalue = encodeQuotedPrintable(company);
            departmentValue = encodeQuotedPrintable(department);
            titleValue = encodeQuotedPrintable(title);
        } else {
            orgvalue = escapeCharacters(company);
            departmentValue = escapeCharacters(department);
            titleValue = escapeCharacters(title);
        }
        final List<String> types = new ArrayList<String>();
        if (extra != null) {
            extra.build(types);
        }
        if (isPrimary) {
            types.add("PREF");
        }
        switch (type) {
        case ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM: {
            if (!TextUtils.isEmpty(label)
                && VCardUtils.containsOnlyAlphaDigitHyphen(label)) {
                types.add(VCARD_X_TAG + label);
            }
            break;
        }
        case ContactsContract.CommonDataKinds.Organization.TYPE_WORK: {
            types.add("WORK");
            break;
        }
        case ContactsContract.CommonDataKinds.Organization.TYPE_OTHER: {
            types.add("OTHER");
            break;
        }
        default: {
            Log.e(LOG_TAG, "Unknown StructuredPostal type: " + type);
            break;
        }
        }

        // Parameter order is extra's entries, PREF, the type, then CHARSET and ENCODING, as in
        // appendPostalLine.
        mBuilder.append("ORG");
        if (!types.isEmpty()) {
            mBuilder.append(VCARD_PARAM_SEPARATOR);
            appendTypeParameters(types);
        }
        if (shouldAppendCharset) {
            mBuilder.append(VCARD_PARAM_SEPARATOR);
            mBuilder.append(mVCardCharsetParameter);
        }
        if (reallyUseQuotedPrintable) {
            mBuilder.append(VCARD_PARAM_SEPARATOR);
            mBuilder.append(VCARD_PARAM_ENCODING_QP);
        }
        // Always three components, even when empty; company "Org", no department and title "CEO"
        // give "ORG:Org;;CEO".
        mBuilder.append(VCARD_DATA_SEPARATOR).append(orgvalue);
        mBuilder.append(VCARD_ITEM_SEPARATOR).append(departmentValue);
        mBuilder.append(VCARD_ITEM_SEPARATOR).append(titleValue);
        mBuilder.append(VCARD_END_OF_LINE);
    }

    private PostalStruct tryConstructPostalStruct(HashMap contentValues) {

        // Fields come from integer keys: 6 PO box, 7 neighborhood, 2 street, 3 locality, 4 region,
        // 1 postal code, 5 country, and 8 the formatted address; values are cast to String.
        final String poBox =
                (String) contentValues.get(6);
        final String neighborhood =
                (String) contentValues.get(7);
        final String street =
                (String) contentValues.get(2);
        final String locality =
                (String) contentValues.get(3);
        final String region =
                (String) contentValues.get(4);
        final String postalCode =
                (String) contentValues.get(1);
        final String country =
                (String) contentValues.get(5);
        // Used when no structured field is present.
        final String formatted =
                (String) contentValues.get(8);

        final String[] fieldArray = new String[] {
                poBox, neighborhood, street, locality, region, postalCode, country };
        // The formatted address is left out of this test; it is used only when every structured
        // field is empty.
        final boolean noAddress = VCardUtils.areAllEmpty(fieldArray);

        final boolean reallyUseQuotedPrintable;
        final boolean appendCharset;
        final String addressValue;

        if (!noAddress) {
            // One decision covers all seven fields, so a single non-ASCII field makes every
            // component quoted-printable.
            reallyUseQuotedPrintable = (mShouldUseQuotedPrintable
                    && !VCardUtils.containsOnlyNonCrLfPrintableAscii(fieldArray));
            appendCharset = !VCardUtils.containsOnlyPrintableAscii(fieldArray);
            final String encodedPoBox;
            final String encodedStreet;
            final String encodedLocality;
            final String encodedRegion;
            final String encodedPostalCode;
            final String encodedCountry;
            final String encodedNeighborhood;
            if (reallyUseQuotedPrintable) {
                encodedPoBox = encodeQuotedPrintable(poBox);
                encodedStreet = encodeQuotedPrintable(street);
                encodedLocality = encodeQuotedPrintable(locality);
                encodedRegion = encodeQuotedPrintable(region);
                encodedPostalCode = encodeQuotedPrintable(postalCode);
                encodedCountry = encodeQuotedPrintable(country);
                encodedNeighborhood = encodeQuotedPrintable(neighborhood);
            } else {
                encodedPoBox = escapeCharacters(poBox);
                encodedStreet = escapeCharacters(street);
                encodedLocality = escapeCharacters(locality);
                encodedRegion = escapeCharacters(region);
                encodedPostalCode = escapeCharacters(postalCode);
                encodedCountry = escapeCharacters(country);
                encodedNeighborhood = escapeCharacters(neighborhood);
            }

            // Component order is PO box, neighborhood, street, locality, region, postal code,
            // country: seven components joined by six separators.
            addressValue =
                encodedPoBox + VCARD_ITEM_SEPARATOR + encodedNeighborhood
                + VCARD_ITEM_SEPARATOR + encodedStreet
                + VCARD_ITEM_SEPARATOR + encodedLocality + VCARD_ITEM_SEPARATOR
                    + encodedRegion + VCARD_ITEM_SEPARATOR + encodedPostalCode
                + VCARD_ITEM_SEPARATOR + encodedCountry;
        } else {
            if (TextUtils.isEmpty(formatted)) {
                // With no structured field and no formatted text, null tells appendPostalLine
                // there is no address.
                return null;
            }
            reallyUseQuotedPrintable = (mShouldUseQuotedPrintable &&
                    !VCardUtils.containsOnlyNonCrLfPrintableAscii(formatted));
            appendCharset = !VCardUtils.containsOnlyPrintableAscii(formatted);
            final String encodedFormatted;
            if (reallyUseQuotedPrintable) {
                encodedFormatted = encodeQuotedPrintable(formatted);
            } else {
                encodedFormatted = escapeCharacters(formatted);
            }
            // The formatted text fills the second component: "1 Main St" gives ";1 Main St;;;;;",
            // still seven components.
            addressValue =
                     VCARD_ITEM_SEPARATOR
                     + encodedFormatted + VCARD_ITEM_SEPARATOR
                     + VCARD_ITEM_SEPARATOR + VCARD_ITEM_SEPARATOR
                     + VCARD_ITEM_SEPARATOR + VCARD_ITEM_SEPARATOR;
        }

        return new PostalStruct(reallyUseQuotedPrintable, appendCharset, addressValue);
    }

    /**
     * Carries the encoding decisions and the finished ADR value from tryConstructPostalStruct to
     * appendPostalLine.
     */
    private static class PostalStruct {
        final boolean reallyUseQuotedPrintable;
        final boolean appendCharset;
        final String addressData;
        public PostalStruct(final boolean reallyUseQuotedPrintable, final boolean appendCharset,
                final String addressData) {
            this.reallyUseQuotedPrintable = reallyUseQuotedPrintable;
            this.appendCharset = appendCharset;
            this.addressData = addressData;
        }
    }

    public VCardBuilder appendWebsite(final String website) {
        // A null or whitespace-only address writes nothing; the trimmed text gets CHARSET and
        // quoted-printable detection.
        if (website != null) {
            final String trimed = website.trim();
            if (!TextUtils.isEmpty(trimed)) {
                appendLineWithCharsetAndQPDetection("URL", trimed);
            }
        }
        return this;
    }

    public VCardBuilder appendWebsite(final int type, final String label,
            final String website) {
        return appendWebsite(type, label, website, null);
    }

    public VCardBuilder appendWebsite(final int type, final String label,
            final String website, VCardEntry.ExtraData extra) {
        final String trimed = website != null ? website.trim() : website;

        // extra's entries come first; a type code not listed below adds no entry.
        List<String> list = new ArrayList<String>();
        if (extra != null) {
            extra.build(list);
        }
        switch (type) {
        case ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM: {
            // A custom label is added raw, without the alphanumeric check other custom labels get.
            if (!TextUtils.isEmpty(label)) {
                list.add(label);
            }
            break;
        }
        case ContactsContract.CommonDataKinds.Website.TYPE_BLOG: {
            list.add("BLOG");
            break;
        }
        case ContactsContract.CommonDataKinds.Website.TYPE_FTP: {
            list.add("FTP");
            break;
        }
        case ContactsContract.CommonDataKinds.Website.TYPE_HOME: {
            list.add("HOME");
            break;
        }
        case ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE: {
            list.add("HOMEPAGE");
            break;
        }
        case ContactsContract.CommonDataKinds.Website.TYPE_OTHER: {
            list.add("OTHER");
            break;
        }
        case ContactsContract.CommonDataKinds.Website.TYPE_PROFILE: {
            list.add("PROFILE");
            break;
        }
        case ContactsContract.CommonDataKinds.Website.TYPE_WORK: {
            list.add("WORK");
            break;
        }
        }

        final boolean reallyUseQuotedPrintable =
                mShouldUseQuotedPrintable && !VCardUtils.containsOnlyNonCrLfPrintableAscii(trimed);
        final boolean shouldAppendCharset =
                !VCardUtils.containsOnlyPrintableAscii(trimed);
        // Nothing is written for null or whitespace-only text, even though type entries were
        // collected.
        if (!TextUtils.isEmpty(trimed)) {
            appendLine("URL", list,
                    trimed, shouldAppendCharset, reallyUseQuotedPrintable);
        }
        return this;
    }

    /**
     * <P>
     * Appends one IM line whose property name is derived from the given protocol.
     * </P>
     */
    public VCardBuilder appendIm(final int type, String customLabel,
            final int protocol, final String data, final boolean primary) {
        // The property name is derived from the protocol code through
        // VCardUtils.getPropertyNameForIm.
        final String protocolString = VCardUtils.getPropertyNameForIm(protocol);
        final Integer typeAsInteger = type;
        final String label;
        switch (typeAsInteger != null ? typeAsInteger : ContactsContract.CommonDataKinds.Im.TYPE_OTHER) {
        case ContactsContract.CommonDataKinds.Im.TYPE_CUSTOM: {
            // A custom type uses VCARD_X_TAG plus the label, and a null label means no type entry.
            label = (customLabel != null ? VCARD_X_TAG + customLabel : null);
            break;
        }
        case ContactsContract.CommonDataKinds.Im.TYPE_HOME: {
            label = "HOME";
            break;
        }
        case ContactsContract.CommonDataKinds.Im.TYPE_WORK: {
            label = "WORK";
            break;
        }
        case ContactsContract.CommonDataKinds.Im.TYPE_OTHER: {
            label = "OTHER";
            break;
        }
        default: {
            label = null;
            break;
        }
        }
        List<String> types = new ArrayList<String>();
        if (!TextUtils.isEmpty(label)) {
            types.add(label);
        }
        // The label is the only type parameter; CHARSET and quoted-printable are detected from
        // data.
        appendLineWithCharsetAndQPDetection(protocolString, types, data);
        return this;
    }

    public VCardBuilder appendIm(final int type, final String customProtocol,
            final String data, final boolean primary) {
        return appendIm(type, customProtocol, data, primary, null);
    }

    public VCardBuilder appendIm(final int type, final String customProtocol,
            final String data, final boolean primary, VCardEntry.ExtraData extra) {
        String typeStr = customProtocol;
        // Non-custom types are named by VCardUtils.getImTypeString; a null result, or a null
        // custom protocol, falls back to "IM".
        if (type != ContactsContract.CommonDataKinds.Im.TYPE_CUSTOM) {
            typeStr = VCardUtils.getImTypeString(type);
        }
        if (typeStr == null) {
            typeStr = "IM";
        }
        List<String> types = new ArrayList<String>();
        // An empty custom protocol is not null, so it skips the fallback and adds no type entry.
        if (!TextUtils.isEmpty(typeStr)) {
            types.add(typeStr);
        }
        if (extra != null) {
            extra.build(types);
        }
        // All these entries are written under the single property name X-IS-IM, with the protocol
        // as a type.
        appendLineWithCharsetAndQPDetection("X-IS-IM", types, data);
        return this;
    }

    public VCardBuilder appendNote(final String note) {
        return appendNote(note, null);
    }

    public VCardBuilder appendNote(final String note, VCardEntry.ExtraData extra) {
        // An empty or null note writes nothing; CHARSET and quoted-printable are decided from the
        // note text.
        if (!TextUtils.isEmpty(note)) {
            final boolean shouldAppendCharsetParameter =
                    !VCardUtils.containsOnlyPrintableAscii(note);
            final boolean reallyUseQuotedPrintable =
                    (mShouldUseQuotedPrintable && !VCardUtils.containsOnlyNonCrLfPrintableAscii(note));
            List<String> elements = new ArrayList<String>();
            if (extra != null) {
                extra.build(elements);
            }
            appendLine("NOTE", elements, note,
                    shouldAppendCharsetParameter, reallyUseQuotedPrintable);
        }
        return this;
    }

    public VCardBuilder appendNote2(final String note) {
        // Same encoding decisions as appendNote, written under NOTE2 without type parameters.
        if (!TextUtils.isEmpty(note)) {
            boolean shouldAppendCharset =
                    !VCardUtils.containsOnlyPrintableAscii(note);
            boolean riallyUseQuotedPrintable = (mShouldUseQuotedPrintable &&
                    !VCardUtils.containsOnlyNonCrLfPrintableAscii(note));
            appendLine("NOTE2", null, note, shouldAppendCharset, riallyUseQuotedPrintable);
        }
        return this;
    }

    public VCardBuilder appendEXID(final String value) {
        if (!TextUtils.isEmpty(value)) {
            appendLine("X-IS-EXID", value);
        }
        return this;
    }

    public VCardBuilder appendUnknownData(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Appended raw with no escaping and no line end, so the caller must pass complete
            // lines including CRLF.
            mBuilder.append(data);
        }
        return this;
    }

    public VCardBuilder appendBirthday(final String birthday) {
        return appendBirthday(birthday, null);
    }

    public VCardBuilder appendBirthday(final String birthday, VCardEntry.ExtraData extra) {
        if (!TextUtils.isEmpty(birthday)) {
            ArrayList<String> elements = new ArrayList<String>();
            if (extra != null) {
                extra.build(elements);
            }
            // BDAY never gets CHARSET or quoted-printable; the value is only escaped.
            appendLine("BDAY", elements, birthday, false, false);
        }
        return this;
    }

    public VCardBuilder appendPhoto(final byte[] photoBytes) {
        if (photoBytes != null) {
            // VCardUtils.guessImageType returns null for bytes it cannot identify, and then no
            // PHOTO line is written.
            String photoType = VCardUtils.guessImageType(photoBytes);
            if (photoType != null) {
                // NO_WRAP yields one long line; folding, where applied, happens in
                // appendPhotoLine.
                final String photoString = new String(Base64.encode(photoBytes, Base64.NO_WRAP));
                if (!TextUtils.isEmpty(photoString)) {
                    appendPhotoLine(photoString, photoType);
                }
            }
        }
        return this;
    }

    public void appendPhotoLine(final String encodedValue, final String photoType) {
        final StringBuilder tmpBuilder = new StringBuilder();
        tmpBuilder.append("PHOTO");
        tmpBuilder.append(VCARD_PARAM_SEPARATOR);
        if (mIsV30OrV40) {
            tmpBuilder.append(VCARD_PARAM_ENCODING_BASE64_AS_B);
        } else {
            tmpBuilder.append(VCARD_PARAM_ENCODING_BASE64_V21);
        }
        tmpBuilder.append(VCARD_PARAM_SEPARATOR);
        appendTypeParameter(tmpBuilder, photoType);
        tmpBuilder.append(VCARD_DATA_SEPARATOR).append(encodedValue);
        final String tmpStr = tmpBuilder.toString();

        if (mIsV30OrV40) {
            // Folds the line: 74 characters on the first line, 73 on the following ones.
            final StringBuilder tmpBuilderF = new StringBuilder();
            // j counts characters on the current line and a break comes when it passes k; the
            // space after each break is not counted, so each continuation line is 74 characters
            // including that space.
            for (int i = 0, j = 0, k = 73; i < tmpStr.length(); i++) {
                tmpBuilderF.append(tmpStr.charAt(i));
                if (++j > k) {
                    tmpBuilderF.append(VCARD_END_OF_LINE).append(VCARD_WS);
                    j = 0;
                    k = 72;
                }
            }
            mBuilder.append(tmpBuilderF.toString());
        } else {
            // vCard 2.1 photo lines are written unfolded, however long.
            mBuilder.append(tmpStr);
        }
        mBuilder.append(VCARD_END_OF_LINE);
        // The second CRLF leaves an empty line after the photo value.
        mBuilder.append(VCARD_END_OF_LINE);
    }

    public VCardBuilder appendUID(String value) {
        // An empty or null value writes nothing; the value is escaped, without CHARSET or
        // quoted-printable.
        if (!TextUtils.isEmpty(value)) {
            appendLine("X-IS-UID", value);
        }
        return this;
    }

    public VCardBuilder appendSNS(int snsType, String label, String value) {
        return appendSNS(snsType, label, value, null);
    }

    public VCardBuilder appendSNS(int snsType, String label, String value, VCardEntry.ExtraData extra) {
        if (!TextUtils.isEmpty(value)) {
            List<String> list = new ArrayList<String>();
            if (extra != null) {
                extra.build(list);
            }
            final String typeString;
            // Code 0 uses the label when non-empty, codes 1 to 24 map to fixed upper-case network
            // names, 999 to OTHER, and any other code adds no type.
            switch (snsType) {
                case 0: {
                    typeString = TextUtils.isEmpty(label) ? null : label;
                    break;
                }
                case 1: {
                    typeString = "FACEBOOK";
                    break;
                }
                case 2: {
                    typeString = "TWITTER";
                    break;
                }
                case 3: {
                    typeString = "LINKEDIN";
                    break;
                }
                case 4: {
                    typeString = "MYSPACE";
                    break;
                }
                case 5: {
                    typeString = "FLICKR";
                    break;
                }
                case 6: {
                    typeString = "BEBO";
                    break;
                }
                case 7: {
                    typeString = "ORKUT";
                    break;
                }
                case 8: {
                    typeString = "STUDIVZ";
                    break;
                }
                case 9: {
                    typeString = "XING";
                    break;
                }
                case 10: {
                    typeString = "SKYROCK";
                    break;
                }
                case 11: {
                    typeString = "TUENTI";
                    break;
                }
                case 12: {
                    typeString = "NETLOG";
                    break;
                }
                case 13: {
                    typeString = "BADOO";
                    break;
                }
                case 14: {
                    typeString = "RENREN";
                    break;
                }
                case 15: {
                    typeString = "WEIBO";
                    break;
                }
                case 16: {
                    typeString = "KAIXIN";
                    break;
                }
                case 17: {
                    typeString = "WRETCH";
                    break;
                }
                case 18: {
                    typeString = "MIXI";
                    break;
                }
                case 19: {
                    typeString = "GREE";
                    break;
                }
                case 20: {
                    typeString = "CYWORLD";
                    break;
                }
                case 21: {
                    typeString = "ME2DAY";
                    break;
                }
                case 22: {
                    typeString = "GOOGLE+";
                    break;
                }
                case 23: {
                    typeString = "WECHAT";
                    break;
                }
                case 24: {
                    typeString = "WHATSAPP";
                    break;
                }
                case 999: {
                    typeString = "OTHER";
                    break;
                }
                default: {
                    typeString = null;
                    break;
                }
            }

            if (typeString != null) {
                list.add(typeString);
            }
            // Escaped only: no CHARSET and no quoted-printable, whatever the value holds.
            appendLine("X-IS-SNS", list, value, false, false);
        }
        return this;
    }

    public VCardBuilder appendCloudState(int type) {
        // The int is always written, including zero.
        appendLine("X-IS-CLOUD-CHECK", String.valueOf(type));
        return this;
    }

    public VCardBuilder appendTakeAddr(double slon, double slat, String addr) {
        // Nothing is written when both coordinates are exactly 0.0; otherwise each is turned into
        // text by string concatenation, e.g. 121.5 becomes "121.5".
        if (slon != 0.0D || slat != 0.0D) {
            final String slonValue = slon + "";
            final String slatValue = slat + "";
            final String addrValue = addr != null ? addr : "";
            final boolean reallyUseQuotedPrintable =
                    (mShouldUseQuotedPrintable &&
                     !VCardUtils.containsOnlyNonCrLfPrintableAscii(addrValue));
            final boolean shouldAppendCharset =
                    !VCardUtils.containsOnlyPrintableAscii(addrValue);
            // Written by hand rather than through appendLine so the value can hold three
            // components: first, second, then the address.
            mBuilder.append("X-IS-TAKE-ADR");
            if (shouldAppendCharset) {
                mBuilder.append(";");
                mBuilder.append(mVCardCharsetParameter);
            }
            final String encodedAddrValue;
            final String encodedSLonValue;
            final String encodedSLatValue;
            // The quoted-printable decision looks at the address only but is applied to the
            // coordinate texts too.
            if (reallyUseQuotedPrintable) {
                mBuilder.append(";");
                mBuilder.append("ENCODING=QUOTED-PRINTABLE");
                encodedAddrValue = encodeQuotedPrintable(addrValue);
                encodedSLonValue = encodeQuotedPrintable(slonValue);
                encodedSLatValue = encodeQuotedPrintable(slatValue);
            } else {
                encodedAddrValue = escapeCharacters(addrValue);
                encodedSLonValue = escapeCharacters(slonValue);
                encodedSLatValue = escapeCharacters(slatValue);
            }

            mBuilder.append(":");
            mBuilder.append(encodedSLonValue);
            mBuilder.append(";");
            mBuilder.append(encodedSLatValue);
            mBuilder.append(";");
            mBuilder.append(encodedAddrValue);
            mBuilder.append("\r\n");
        }
        return this;
    }

    public VCardBuilder appendTakeAddr(VCardEntry.TakeAddrData takeAddr) {
        // A null argument writes nothing.
        if (takeAddr != null) {
            return appendTakeAddr(takeAddr.latitude, takeAddr.longtitude, takeAddr.addressName);
        }
        return this;
    }

    public VCardBuilder appendGps(double latitude, double longtitude, float accuracy) {
        // Numbers use StringBuilder's text forms; 31.2, 121.5 and 10.0f give
        // "X-IS-GPS-CREATE:31.2;121.5;10.0".
        StringBuilder builder = new StringBuilder();
        // Written directly to mBuilder, so the ";" separators added here are not escaped, because
        // escaping acts only on values passed to appendLine.
        builder.append(latitude).append(";").append(longtitude).append(";").append(accuracy);
        mBuilder.append("X-IS-GPS-CREATE").append(VCARD_DATA_SEPARATOR)
                .append(builder.toString()).append(VCARD_END_OF_LINE);
        return this;
    }

    public VCardBuilder appendCardTime(long time) {
        String value = "";
        // SUPPORT_TIME_MS writes raw milliseconds, 1500 as "1500"; otherwise 1500 becomes "1.500",
        // formatted with Locale.ENGLISH so the decimal mark is a dot in every device locale.
        if (VCardConfig.SUPPORT_TIME_MS) {
            value = time + "";
        } else {
            // Seconds with millisecond precision.
            value = String.format(Locale.ENGLISH, "%.3f", ((double) time / 1000));
        }
        appendLine("X-IS-TIME-CREATE", value);
        return this;
    }

    public VCardBuilder appendCardInfo(String value) {
        // The single-value card properties from here on write nothing for an empty or null value
        // and escape the value without CHARSET or quoted-printable.
        if (!TextUtils.isEmpty(value))
            appendLine("X-IS-INFO", value);
        return this;
    }

    public VCardBuilder appendExchangeDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            appendLine("EXCHANGEDATE", null, date, false, false);
        }
        return this;
    }

    public VCardBuilder appendFrongCardPhoto(String value) {
        if (!TextUtils.isEmpty(value)) {
            appendLine("X-IS-CARD-PHOTO", value);
        }
        return this;
    }

    public VCardBuilder appendBackCardPhoto(String value) {
        if (!TextUtils.isEmpty(value))
            appendLine("X-IS-BACK-PHOTO", value);
        return this;
    }

    public VCardBuilder appendLargePhotoType(int type) {
        appendLine("X-IS-LARGE-AVATAR", String.valueOf(type));
        return this;
    }

    /**
     * Front and back values are checked separately, so either line can appear alone.
     */
    public VCardBuilder appendCardPhoto(String value, String backValue) {
        if (!TextUtils.isEmpty(value)) {
            appendLine("X-IS-CARD-PHOTO", value);
        }
        if (!TextUtils.isEmpty(backValue)) {
            appendLine("X-IS-BACK-PHOTO", backValue);
        }
        return this;
    }

    public VCardBuilder appendCardState(String value) {
        if (!TextUtils.isEmpty(value))
            appendLine("X-IS-CARD-STATE", value);
        return this;
    }

    public VCardBuilder appendCardTemplate(String value) {
        if (!TextUtils.isEmpty(value))
            appendLine("X-IS-CARD-TEMPLATE", value);
        return this;
    }

    public VCardBuilder appendPid(String value) {
        if (!TextUtils.isEmpty(value))
            appendLine("X-IS-PID", value);
        return this;
    }

    public VCardBuilder appendCid(String value) {
        if (!TextUtils.isEmpty(value))
            appendLine("X-IS-CID", value);
        return this;
    }

    public VCardBuilder appendGid(String value) {
        if (!TextUtils.isEmpty(value))
            appendLine("X-IS-GID", value);
        return this;
    }

    public VCardBuilder appendCardSource(int value) {
        appendLine("X-IS-SOURCE", String.valueOf(value));
        return this;
    }

    public VCardBuilder appendCardSourceID(long sourceId, long sourceSubId) {
        // Written raw, with both numbers as components: ids 12 and 3 give "X-IS-SOURCE-ID:12;3".
        mBuilder.append("X-IS-SOURCE-ID").append(VCARD_DATA_SEPARATOR).append(sourceId)
                .append(VCARD_ITEM_SEPARATOR).append(sourceSubId).append(VCARD_END_OF_LINE);
        return this;
    }

    public VCardBuilder appendCardSourceID(String value) {
        // The String overload escapes its value, so a ';' in it is written as "\;", unlike the
        // two-number form.
        if (!TextUtils.isEmpty(value))
            appendLine("X-IS-SOURCE-ID", value);
        return this;
    }

    public VCardBuilder appendCropSort(String value) {
        if (!TextUtils.isEmpty(value))
            appendLine("X-IS-CORP-SORT", value);
        return this;
    }

    public VCardBuilder appendPyCorp(String value) {
        if (!TextUtils.isEmpty(value))
            appendLine("X-IS-PY-CORP", value);
        return this;
    }

    public VCardBuilder appendMyCardBindState(String state) {
        if (!TextUtils.isEmpty(state))
            appendLine("X-IS-Task-State", state);
        return this;
    }

    public VCardBuilder appendCardURL(String url) {
        if (!TextUtils.isEmpty(url))
            appendLine("X-IS-CARD-URL", url);
        return this;
    }

    public VCardBuilder appendCloudCheckOwner(String owner) {
        if (!TextUtils.isEmpty(owner))
            appendLine("X-IS-CLOUD-CHECK-OWNER", owner);
        return this;
    }

    public VCardBuilder appendAnniversary(int type, String label, String value) {
        return appendAnniversary(type, label, value, null);
    }

    public VCardBuilder appendAnniversary(int type, String label, String value, VCardEntry.ExtraData extra) {
        if (!TextUtils.isEmpty(value)) {
            List<String> list = new ArrayList<String>();
            if (extra != null) {
                extra.build(list);
            }
            // extra's entries come first; a type code not listed below adds no entry.
            switch (type) {
            case ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY: {
                list.add("WEDDING");
                break;
            }
            case ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM: {
                if (!TextUtils.isEmpty(label))
                    list.add(label);
                break;
            }
            case ContactsContract.CommonDataKinds.Event.TYPE_OTHER: {
                list.add("OTHER");
                break;
            }
            case ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY: {
                list.add("BIRTHDAY");
                break;
            }
            }
            appendLine("X-ANNIVERSARY", list, value, false, false);
        }
        return this;
    }

    public VCardBuilder appendAngle(int value) {
        appendLine("X-IS-ANGLE", String.valueOf(value));
        return this;
    }

    public VCardBuilder appendBackAngle(int value) {
        appendLine("X-IS-BACK-ANGLE", String.valueOf(value));
        return this;
    }

    public VCardBuilder appendPyName(String first, String middle) {
        String firstValue = "";
        String middleValue = "";
        if (!TextUtils.isEmpty(first)) {
            firstValue = first;
        }
        if (!TextUtils.isEmpty(middle)) {
            middleValue = middle;
        }
        // Written raw without escaping; null or empty parts become "", so both empty gives
        // "X-IS-PY-NAME:;".
        mBuilder.append("X-IS-PY-NAME").append(":").append(firstValue)
                .append(";").append(middleValue).append("\r\n");
        return this;
    }

    public VCardBuilder appendHyperCardID(String value) {
        if (!TextUtils.isEmpty(value)) {
            appendLine("X-IS-5D-CID", value);
        }
        return this;
    }

    public VCardBuilder appendProfileKey(String value) {
        // No empty check: a null value escapes to "", giving "X-IS-PROFILE-KEY:".
        appendLine("X-IS-PROFILE-KEY", value);
        return this;
    }


    /**
     * <P>
     * Returns the number of bytes for building this object. If export charset
     * is set to UTF-8 based one, the return value may be different from the
     * number of characters.
     * </P>
     */
    public int getCurrentSize() {
        // Counts bytes in the platform default charset, since getBytes() is called without
        // mCharset, and includes the BEGIN and VERSION lines.
        return mBuilder.toString().getBytes().length;
    }

    @Override
    public String toString() {
        // END is written only on the first call; later calls return the same text plus anything
        // appended since.
        if (!mEndAppended) {
            if (mEndMark != null) {
                // AUTHOR line from mEndMark, which stays null after clear() unless a constructor
                // set it.
                mBuilder.append(VCARD_X_TAG + "AUTHOR:" + mEndMark + VCARD_END_OF_LINE);
            }
            if (mIsDoCoMo) {
                // DoCoMo-specific trailing properties.
                appendLine("X-CLASS", VCARD_DATA_PUBLIC);
                appendLine("X-REDUCTION", "");
                appendLine("X-NO", "");
                appendLine("X-DCM-HMN-MODE", "");
             }
            // Written through appendLine, so END ends with CRLF like every other line.
            appendLine("END", VCARD_DATA_VCARD);
            mEndAppended = true;
        }
        return mBuilder.toString();
    }

    private void appendTypeParameters(final List<String> types) {
        boolean first = true;
        for (String type : types) {
            // Only 3.0 converts entries through VCardUtils.toStringAsV30ParamValue and skips the
            // ones that become empty; separators go only between written entries.
            if (VCardConfig.isVersion30(mVCardType)) {
                type = VCardUtils.toStringAsV30ParamValue(type);
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                if (first) {
                    first = false;
                } else {
                    mBuilder.append(VCARD_PARAM_SEPARATOR);
                }
            } else {
                // Other versions write every entry as given, e.g. ["WORK","FAX"] gives "WORK;FAX"
                // when no TYPE= is added.
                if (first) {
                    first = false;
                } else {
                    mBuilder.append(VCARD_PARAM_SEPARATOR);
                }
            }
            appendTypeParameter(type);
        }
    }

    private void appendTypeParameter(final String type) {
        appendTypeParameter(mBuilder, type);
    }

    private void appendTypeParameter(final StringBuilder builder, final String type) {
        // TYPE= is written for 4.0 always, and for 3.0 or with mAppendTypeParamName only outside
        // mIsDoCoMo mode; in 4.0 ["WORK","FAX"] gives "TYPE=WORK;TYPE=FAX".
        if (VCardConfig.isVersion40(mVCardType) ||
                ((VCardConfig.isVersion30(mVCardType) || mAppendTypeParamName)
                    && !mIsDoCoMo)) {
            builder.append("TYPE=");
        }
        builder.append(type);
    }
}
