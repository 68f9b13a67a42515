/*
 * Turns a BCREngine card recognition result into vCard text. change2VCardBuilder walks the result
 * items by numeric type and appends phones, emails, websites, postal addresses, IM and SNS entries
 * straight to a VCardBuilder. It collects name parts and up to three organizations' fields and
 * appends them afterwards. Human-readable labels come from paired string and int resource arrays,
 * looked up by category and id and cached in a static map shared by all instances.
 */
package com.evletix.camera;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.pelrofen.nativelib.BCREngine;
import com.pelrofen.sdk.CardContacts;
import com.pelrofen.vcard.VCardBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VCardBuilderUtil {

    /**
     * Keyed by label category. Each entry is built once from resources and then reused for the
     * life of the process.
     */
    static HashMap<Integer, TypeLabels> mTypeLabels = new HashMap<Integer, TypeLabels>(8);

    private Context context;

    public VCardBuilderUtil(Context context) {
        this.context = context;
    }

    /**
     * Parallel arrays: label[i] is the display text for ids[i], and type is the category the pair
     * was loaded for.
     */
    public static class TypeLabels {

        public String[] label;

        public int[] ids;
        public int type;

        public TypeLabels(String[] label, int[] ids, int type) {
            this.label = label;
            this.ids = ids;
            this.type = type;
        }
    }

    /**
     * weight orders phones, higher first, and also picks the builder phone type each one is
     * appended with: 3 mobile, 2 work, 1 home, 0 fax.
     */
    public static class PhoneEntity {

        public static final int WEIGHT_FAX = 0;
        public static final int WEIGHT_HOME = 1;
        public static final int WEIGHT_WORK = 2;
        public static final int WEIGHT_MOBILE = 3;

        public PhoneEntity(String data, int weight) {
            this.data = data;
            this.weight = weight;
        }

        public String data;
        public int weight = 0;
    }

    public String getVCardString(BCREngine.Result result) {

        VCardBuilder builder = change2VCardBuilder(result);

        // Null when result or its item list is null.
        return builder == null ? null : builder.toString();
    }

    private VCardBuilder change2VCardBuilder(BCREngine.Result result) {

        if (result == null || result.items == null) {
            return null;
        }

        VCardBuilder builder = new VCardBuilder();
        // Nine slots, three per organization: indexes i*3, i*3+1 and i*3+2 hold the fields of
        // organization i, filled by item types 11, 17 and 10 respectively.
        String[] orgInfo = new String[9];
        // name[0] comes from type 1, name[1] from type 2 and name[2] from type 3; a later item of
        // the same type replaces an earlier one.
        String[] name = new String[3];

        int[][] orgLabel = new int[9][];
        Map<Integer, Integer> orgCount = new HashMap<Integer, Integer>();
        Map<String, Integer> otherType = new HashMap<String, Integer>();
        otherType.put("N", 1);
        otherType.put("NOTE", 8);
        otherType.put("TEL", 2);
        otherType.put("NICKNAME", 9);
        otherType.put("EMAIL", 5);
        otherType.put("ADR", 3);
        otherType.put("X-IS-IM", 6);
        otherType.put("URL", 7);
        otherType.put("X-IS-SNS", 10);
        otherType.put("ORG", 4);
        otherType.put("ANNIVERSARY", 11);

        List<PhoneEntity> phoneList = new ArrayList<PhoneEntity>();

        int orgNum = orgCount.size();

        for (BCREngine.ResultItem item : result.items) {

            String element = item.Content;
            switch (item.getType()) {
                case 1:
                    name[0] = element;
                    break;

                case 2:
                    name[1] = element;
                    break;

                case 3:
                    name[2] = element;
                    break;

                // The same number is passed as the builder's phone type and as the label id in
                // category 2, so type and label always agree.
                case 4:
                    builder.appendPhone(3, getLabel(2, 3), element, false);
                    break;

                case 5:
                    builder.appendPhone(1, getLabel(2, 1), element, false);
                    break;

                case 6:
                    builder.appendPhone(4, getLabel(2, 4), element, false);
                    break;

                case 7:
                    builder.appendPhone(2, getLabel(2, 2), element, false);
                    break;

                case 8:
                    builder.appendEmail(2, getLabel(5, 2), element, false);
                    break;

                case 9:
                    builder.appendWebsite(5, getLabel(7, 5), element);
                    break;

                // Each repeat of this type moves to the next organization's slot. From the third
                // occurrence on, slot 8 is overwritten: items A, B, C, D give slot 2 = A, slot 5 =
                // B, slot 8 = D.
                case 10:
                    if (orgInfo[2] == null) {
                        orgInfo[2] = element;
                    } else if (orgInfo[5] == null) {
                        orgInfo[5] = element;
                    } else {
                        orgInfo[8] = element;
                    }
                    break;

                case 11:
                    if (orgInfo[0] == null) {
                        orgInfo[0] = element;
                    } else if (orgInfo[3] == null) {
                        orgInfo[3] = element;
                    } else {
                        orgInfo[6] = element;
                    }
                    break;

                case 12:
                    String[] list = item.extraData;
                    // Address items whose extraData is missing or does not have exactly five
                    // entries are skipped.
                    if (list == null || list.length != 5) {
                        break;
                    }
                    // Keys 5 to 1 take indexes 0, 1, 2, 4, 3, so the last two entries swap:
                    // extraData[3] goes to key 1 and extraData[4] to key 2.
                    HashMap<Integer, String> map = new HashMap<Integer, String>();
                    map.put(5, item.extraData[0]);
                    map.put(4, item.extraData[1]);
                    map.put(3, item.extraData[2]);
                    map.put(2, item.extraData[4]);
                    map.put(1, item.extraData[3]);

                    builder.appendPostal(2, getLabel(3, 2), map, false);
                    break;

                case 15:
                    // Example: "QQ:12345" is trimmed and lower-cased, starts with qq and gives
                    // type 5, and imValue yields "12345". Unmatched text gives 999, which getLabel
                    // then looks for among the IM ids.
                    int type = VCardBuilderUtil.checkIm(element);
                    String value = VCardBuilderUtil.imValue(element);
                    builder.appendIm(type, getLabel(6, type), value, false);
                    break;

                case 16:
                    int snsType = VCardBuilderUtil.checkSns(element);
                    String snsValue = VCardBuilderUtil.snsValue(element);
                    builder.appendSNS(snsType, getLabel(10, snsType), snsValue);
                    break;

                case 17:
                    if (orgInfo[1] == null) {
                        orgInfo[1] = element;
                    } else if (orgInfo[4] == null) {
                        orgInfo[4] = element;
                    } else {
                        orgInfo[7] = element;
                    }
                    break;

                case 18:
                    builder.appendNickName(element);
                    break;

                default:
                    break;
            }
        }

        // 没有单独的名字时使用完整姓名
        if (name[1] == null) {
            // The family name stays null when no type-3 item was found.
            name[1] = name[0];
        }

        HashMap<String, String> nameProperties = new HashMap<String, String>();
        nameProperties.put(CardContacts.StructuredName.FAMILY_NAME, name[2]);
        nameProperties.put(CardContacts.StructuredName.GIVEN_NAME, name[1]);
        builder.appendNameProperties(nameProperties);

        for (int i = 0; i < 3; i++) {
            // An organization whose three slots are all null is skipped, so empty groups add
            // nothing.
            if (orgInfo[i * 3] == null && orgInfo[i * 3 + 1] == null && orgInfo[i * 3 + 2] == null) {
                continue;
            }

            int[][] orgPhotoes = new int[][]{
                    orgLabel[i * 3], orgLabel[i * 3 + 1], orgLabel[i * 3 + 2]
            };

            builder.appendOrganization(1, getLabel(4, 1),
                    orgInfo[i * 3], orgInfo[i * 3 + 1], orgInfo[i * 3 + 2], false);
        }

        // 按权重从高到低排序电话
        Collections.sort(phoneList, new Comparator<PhoneEntity>() {
            @Override
            public int compare(PhoneEntity arg0, PhoneEntity arg1) {
                // Sorts by descending weight: for (fax, mobile) compare returns 3 - 0 = 3, putting
                // the mobile entry first. Weights lie between 0 and 3, so the subtraction cannot
                // overflow.
                return arg1.weight - arg0.weight;
            }
        });

        for (int i = 0; i < phoneList.size(); i++) {
            PhoneEntity entity = phoneList.get(i);
            if (entity.weight == PhoneEntity.WEIGHT_MOBILE) {
                builder.appendPhone(2, getLabel(2, 2), entity.data, false);
            } else if (entity.weight == PhoneEntity.WEIGHT_WORK) {
                builder.appendPhone(3, getLabel(2, 3), entity.data, false);
            } else if (entity.weight == PhoneEntity.WEIGHT_HOME) {
                builder.appendPhone(1, getLabel(2, 1), entity.data, false);
            } else if (entity.weight == PhoneEntity.WEIGHT_FAX) {
                builder.appendPhone(4, getLabel(2, 4), entity.data, false);
            }
        }
        // The engine's rotation angle is appended after all the fields.
        builder.appendAngle(result.getRotateAngle());
        return builder;
    }


    static public TypeLabels getLabels(Resources resources, int type) {
        // A cached entry is returned whatever Resources is passed, so each category keeps the
        // labels its first lookup loaded.
        TypeLabels typeLabels = mTypeLabels.get(type);
        if (typeLabels != null) {
            return typeLabels;
        }

        int arrayLabel;
        int arrayLabelId;
        switch (type) {
            case 2:
                arrayLabel = R.array.type_phone_label;
                arrayLabelId = R.array.type_phone_ids;
                break;
            case 3:
                arrayLabel = R.array.type_address_label;
                arrayLabelId = R.array.type_address_ids;
                break;
            case 5:
                arrayLabel = R.array.type_email_label;
                arrayLabelId = R.array.type_email_ids;
                break;

            case 4:
                arrayLabel = R.array.type_org_label;
                arrayLabelId = R.array.type_org_ids;
                break;

            case 6:
                arrayLabel = R.array.type_im_label;
                arrayLabelId = R.array.type_im_ids;
                break;

            case 10:
                arrayLabel = R.array.type_sns_label;
                arrayLabelId = R.array.type_sns_ids;
                break;

            case 11:   //for anniversary
                arrayLabel = R.array.type_eventday_label;
                arrayLabelId = R.array.type_eventday_ids;
                break;

            case 7:
                arrayLabel = R.array.type_website_label;
                arrayLabelId = R.array.type_website_ids;
                break;

            case 27:
                arrayLabel = R.array.type_link_label;
                arrayLabelId = R.array.type_link_ids;
                break;

            // Unlisted categories, such as 1 or 8, load the email arrays but are cached under
            // their own key.
            default:
                arrayLabel = R.array.type_email_label;
                arrayLabelId = R.array.type_email_ids;
                break;
        }
        String[] labels = resources.getStringArray(arrayLabel);
        int[] ids = resources.getIntArray(arrayLabelId);

        typeLabels = new TypeLabels(labels, ids, type);

        mTypeLabels.put(type, typeLabels);
        return typeLabels;
    }

    public String getLabel(int type, int id) {
        return getLabel(context.getResources(), type, id);
    }

    public static String getLabel(Resources resources, int type, int id) {
        TypeLabels labels = getLabels(resources, type);
        String[] textLabels = labels.label;
        int[] ids = labels.ids;
        String result = null;
        // Scanning from the end and overwriting on each match leaves the label at the lowest
        // matching index: with ids {1, 2, 1}, id 1 yields label[0]. The result stays null when no
        // id matches.
        for (int i = ids.length - 1; i >= 0; i--) {
            int tid = ids[i];
            if (tid == id) {
                result = textLabels[i];
            }
        }
        if (type == 10) {
            // SNS ids missing from the short list are searched in the full SNS arrays, which are
            // read again on every such call and not cached.
            if (TextUtils.isEmpty(result)) {
                labels = getSNSLabels(resources, type);
                textLabels = labels.label;
                ids = labels.ids;
                for (int i = ids.length - 1; i >= 0; i--) {
                    int tid = ids[i];
                    if (tid == id) {
                        result = textLabels[i];
                    }
                }
            }
        } else if (type == 2 && id == 6) {
            result = resources.getString(R.string.type_other);
        }
        return result;
    }

    public static TypeLabels getSNSLabels(Resources resources, int type) {
        String[] labels = resources.getStringArray(R.array.type_sns_label_all);
        int[] ids = resources.getIntArray(R.array.type_sns_ids_all);

        return new TypeLabels(labels, ids, type);
    }

    /**
     * Same split as imValue: the text after the first colon, whitespace or hyphen.
     */
    public static String snsValue(String value) {
        return VCardBuilderUtil.imValue(value);
    }

    public static int checkSns(String code) {

        // Null, empty and unmatched text all yield 999. The first three names must start the
        // string, while the rest may appear anywhere. The checks run in order, so the first match
        // wins.
        if (TextUtils.isEmpty(code)) {
            return 999;
        }
        code = code.trim().toLowerCase();
        if (code.startsWith("facebook")) {
            return 1;
        } else if (code.startsWith("twitter")) {
            return 2;
        } else if (code.startsWith("linkedin")) {
            return 3;
        } else if (code.contains("myspace")) {
            return 4;
        } else if (code.contains("flickr")) {
            return 5;
        } else if (code.contains("weibo")) {
            return 15;
        } else if (code.contains("微信")) {
            return 23;

        }
        return 999;
    }

    public static int checkIm(String code) {

        if (TextUtils.isEmpty(code)) {
            return 999;
        }
        code = code.trim().toLowerCase();

        // The order decides overlaps: text holding both "yahoo" and "gmail.com" gives 3, because
        // the yahoo check comes first.
        if (code.startsWith("qq")) {
            return 5;
        } else if (code.startsWith("msn")) {
            return 2;
        } else if (code.startsWith("skype")) {
            return 4;
        } else if (code.contains("icq")) {
            return 7;
        } else if (code.contains("jabber")) {
            return 8;
        } else if (code.contains("yahoo")) {
            return 3;
        } else if (code.contains("aim")) {
            return 1;
        } else if (code.contains("gtalk") || code.contains("gmail.com")) {
            return 6;
        }

        return 999;
    }

    public static String imValue(String value) {
        if (value == null) {
            return null;
        }
        // Splits only at the first colon, whitespace or hyphen: "skype-john.doe" gives "john.doe"
        // and "QQ 12345" gives "12345". Text with none of these characters is returned whole.
        String[] items = value.split("[:\\s-]", 2);
        if (items.length == 2) {
            return items[1];
        } else {
            return value;
        }
    }
}
