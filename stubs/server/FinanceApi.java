// Part of the server stand-in: the endpoints of the financial dues and the medical network screens.
// A due is stored with the fields of its kind's record (financialdue.java, d_type 1-6); the list
// answers it with its kind's names, its computed total and the attribute rows the details screen
// shows. The medical network answers the records medicalcontractorcontact.importContacts reads.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class FinanceApi {
    /** Per kind (d_type 1-6): English name, Arabic name, then "field|English|Arabic|sign" rows; sign
     *  + an earning, - a deduction, r a rate, h hours, n a count. */
    private static final String[][] KINDS = {
            {"Salary voucher", "قسيمة راتب", "salary|Basic salary|الراتب الأساسي|+",
                    "transportation_allowance|Transportation allowance|بدل المواصلات|+", "training_allowance|Training allowance|بدل التدريب|+",
                    "shift_Leader_allowance|Shift leader allowance|بدل رئيس وردية|+", "vehicle_driving_allowance|Driving allowance|بدل قيادة آلية|+",
                    "work_condition_compensation|Work conditions|تعويض ظروف العمل|+", "liability_compensation|Liability|تعويض المسؤولية|+",
                    "service_compensation|Service|تعويض الخدمة|+", "unpaid_vacations_deduct|Unpaid vacations|إجازات بلا أجر|-",
                    "loan|Loan installment|قسط القرض|-", "sanction|Sanction|عقوبة|-"},
            {"Overtime", "عمل إضافي", "hours_count|Overtime hours|ساعات العمل الإضافي|h", "hour_amount|Hour rate|أجر الساعة|r"},
            {"Onboard allowance", "بدل رحلات", "flights_count|Flights|عدد الرحلات|n", "total_duty_hours|Duty hours|ساعات المناوبة|h",
                    "duty_hour_amount|Duty hour rate|أجر ساعة المناوبة|r", "total_meals_amount|Meals|الوجبات|+"},
            {"Eid grant", "منحة العيد"}, {"Bonus", "مكافأة"}, {"Infraction allowance", "بدل مخالفات"}};

    private FinanceApi() {
    }

    static void register(ServerStandIn s) {
        s.auth("POST financial_dues/list", c -> dues(s, c));
        s.auth("GET medical_network", c -> s.state().getJSONArray("medical_network"));
    }

    /** The user's dues, the last stored first; a password, when sent, must be the user's (403 otherwise). */
    private static JSONObject dues(ServerStandIn s, ServerStandIn.Call c) throws Exception {
        String password = c.body().optString("password");
        if (!password.isEmpty() && !password.equals(c.user().getString("password"))) return new JSONObject().put("status", 403);
        JSONArray rows = s.state().getJSONArray("financial_dues"), out = new JSONArray();
        for (int i = rows.length() - 1; i >= 0; i--)
            if (rows.getJSONObject(i).getLong("pn") == c.user().getLong("PN")) out.put(due(rows.getJSONObject(i)));
        return new JSONObject().put("status", 200).put("data", out);
    }

    private static JSONObject due(JSONObject row) throws Exception {
        JSONObject d = new JSONObject(row.toString());
        String[] kind = KINDS[d.getInt("d_type") - 1];
        JSONArray attributes = new JSONArray();
        long earnings = 0, deductions = 0;
        for (int i = 2; i < kind.length; i++) {
            String[] f = kind[i].split("\\|");
            long value = d.optLong(f[0]);
            if (f[3].equals("+")) earnings += value;
            if (f[3].equals("-")) deductions += value;
            attributes.put(attribute(f[1], f[2], value, f[3], 0));
        }
        long total = switch (d.getInt("d_type")) {
            case 1 -> earnings - deductions;
            case 2 -> d.optLong("hours_count") * d.optLong("hour_amount");
            case 3 -> d.optLong("total_duty_hours") * d.optLong("duty_hour_amount") + d.optLong("total_meals_amount");
            default -> d.optLong("total_amount");
        };
        if (deductions > 0) attributes.put(attribute("Total earnings", "مجموع الاستحقاقات", earnings, "+", 2))
                .put(attribute("Total deductions", "مجموع الاقتطاعات", deductions, "-", 2));
        JSONArray all = new JSONArray().put(attribute("Total", "الإجمالي", total, "+", 1));
        for (int i = 0; i < attributes.length(); i++) all.put(attributes.get(i));
        return d.put(d.getInt("d_type") == 1 ? "net_salary" : "total_amount", total).put("type_name_en", kind[0])
                .put("type_name_ar", kind[1]).put("attributes", all);
    }

    /** One row of the details: total 1 = the due's total, 2 = a section total. */
    private static JSONObject attribute(String en, String ar, long value, String sign, int total) throws Exception {
        boolean money = "+-r".contains(sign);
        return new JSONObject().put("name_en", en).put("name_ar", ar).put("type", "int").put("value", value)
                .put("is_total_amount", total == 1 ? 1 : 0).put("is_section_total_amount", total == 2 ? 1 : 0)
                .put("positive", sign.equals("-") ? 0 : 1).put("suffix_en", money ? "SYP" : sign.equals("h") ? "hours" : "")
                .put("suffix_ar", money ? "ل.س" : sign.equals("h") ? "ساعة" : "");
    }
}
