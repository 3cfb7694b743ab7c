// A working replacement of the bank's server for this project: the calls, each answer
// computed from the in-memory state and the request. Not the bank's own code.
package bankserver;

import bankserver.State.Bid;
import bankserver.State.Check;
import bankserver.State.Fund;
import bankserver.State.Message;
import bankserver.State.Repay;
import bankserver.State.Subject;
import bankserver.State.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import static bankserver.State.DAY;
import static bankserver.State.TIME;
import static bankserver.State.cents;
import static bankserver.State.r2;

/** One method a call; each takes the request's text fields and returns the answer {code, msg, data}. */
class Bank {
    private static final Pattern PHONE = Pattern.compile("\\d{11}");
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dX]");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    final State st;
    final String base; // http://127.0.0.1:<port>
    private final Random random = new Random();

    Bank(State st, String base) {
        this.st = st;
        this.base = base;
    }

    // ---- answers

    static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(String msg, Object data) { return answer(0, msg, data); }
    static Map<String, Object> fail(String msg) { return answer(1, msg, null); }
    /** for the calls whose data is read as a number, 1 done / 0 not */
    static Map<String, Object> fail0(String msg) { return answer(1, msg, 0); }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    String url(String file) { return base + "/files/" + file; }

    static String now() { return LocalDateTime.now().format(TIME); }

    static int num(Map<String, String> p, String key, int dflt) {
        try { return Integer.parseInt(p.get(key).trim()); } catch (RuntimeException e) { return dflt; }
    }

    /** a money field, to 2 decimals; null when missing or not a number */
    static Double money(Map<String, String> p, String key) {
        try { return new BigDecimal(p.get(key).trim()).setScale(2, RoundingMode.HALF_UP).doubleValue(); }
        catch (RuntimeException e) { return null; }
    }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    User user(Map<String, String> p) { return st.user(num(p, "userId", -1)); }

    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int index = num(p, "index", 0), number = num(p, "number", 10);
        if (index < 0 || number <= 0) return null;
        long from = (long) index * number;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + number)));
    }

    /** shown names: first and last character kept */
    static String maskName(String s) {
        if (s == null || s.isEmpty()) return "";
        if (s.length() <= 2) return s.charAt(0) + "*";
        return s.charAt(0) + "***" + s.charAt(s.length() - 1);
    }

    // ---- users

    Object getsmscode(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !PHONE.matcher(phone).matches()) return fail0("请输入正确的手机号码");
        String code = String.format("%06d", random.nextInt(1000000));
        st.smsCodes.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        return ok("验证码已发送", 1);
    }

    Object checkname(Map<String, String> p) {
        String name = p.get("username");
        if (blank(name)) return fail0("请输入用户名");
        return st.userByName(name) == null ? ok("用户名可用", 1) : fail0("用户名已存在");
    }

    private Map<String, Object> userData(User u) {
        return obj("userId", u.userId, "phone", u.phone, "level", u.level, "avatar", u.avatar);
    }

    private boolean codeRight(String phone, String code) {
        return code != null && code.equals(st.smsCodes.get(phone));
    }

    Object register(Map<String, String> p) {
        String name = p.get("username"), password = p.get("password"), phone = p.get("phone");
        if (blank(name) || blank(password) || blank(phone) || blank(p.get("smsCode"))) return fail("请完整填写用户信息");
        if (st.userByName(name) != null) return fail("用户名已存在");
        for (User u : st.users) if (phone.equals(u.phone)) return fail("该手机号码已注册");
        if (!codeRight(phone, p.get("smsCode"))) return fail("验证码错误");
        User u = new User();
        for (User o : st.users) u.userId = Math.max(u.userId, o.userId);
        u.userId++;
        u.username = name;
        u.password = password;
        u.phone = phone;
        st.users.add(u);
        addMessage(u, "欢迎注册", "欢迎您注册成为会员！完成实名认证并开通资金托管账户后即可投资。");
        return ok("注册成功", userData(u));
    }

    void addMessage(User u, String title, String content) {
        Message m = new Message();
        m.messageId = ++st.messageSeq;
        m.title = title;
        m.content = content;
        m.date = now();
        u.messages.add(m);
    }

    Object login(Map<String, String> p) {
        User u = st.userByName(String.valueOf(p.get("username")));
        if (u == null || !u.password.equals(p.get("password"))) return fail("用户名或密码错误");
        return ok("登录成功", userData(u));
    }

    Object ResetPassword(Map<String, String> p) {
        User u = st.userByName(String.valueOf(p.get("username")));
        if (u == null) return fail0("用户不存在");
        if (!u.phone.equals(p.get("phone"))) return fail0("手机号码与用户名不符");
        if (!codeRight(u.phone, p.get("smsCode"))) return fail0("验证码错误");
        if (blank(p.get("newPassword"))) return fail0("请输入新密码");
        u.password = p.get("newPassword");
        return ok("密码已重置", 1);
    }

    Object cleanGusture(Map<String, String> p) {
        User u = st.userByName(String.valueOf(p.get("username")));
        if (u == null || !u.password.equals(p.get("password"))) return fail0("用户名或密码错误");
        return ok("验证成功", 1);
    }

    Object changePassword(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("用户不存在");
        if (!u.password.equals(p.get("oldPassword"))) return fail("原密码错误");
        if (blank(p.get("newPassword"))) return fail("请输入新密码");
        u.password = p.get("newPassword");
        return ok("修改成功", 1);
    }

    Object UploadAvatar(Map<String, String> p, Map<String, byte[]> files) {
        User u = user(p);
        if (u == null) return fail("用户不存在");
        byte[] image = files.get("file");
        if (image == null || image.length == 0) return fail("请选择图片");
        String name = "avatar_" + u.userId + "_" + (++st.uploadSeq) + ".png";
        st.uploads.put(name, image);
        u.avatar = url(name);
        return ok("上传成功", u.avatar);
    }

    Object GetAuthStatus(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("用户不存在");
        int id = u.idCard != null ? 1 : 0, phone = u.phone != null ? 1 : 0, mail = u.emailAuth;
        return ok("查询成功", obj("authentication", id * phone * mail, "idCardAuth", id, "phoneAuth", phone,
                "emailAuth", mail, "huanxun", blank(u.ips) ? 0 : 1,
                "idCardName", u.idCardName == null ? "" : u.idCardName, "idCard", u.idCard == null ? "" : u.idCard,
                "phone", u.phone, "email", u.email == null ? "" : u.email));
    }

    Object idcardrenzheng(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail0("用户不存在");
        if (u.idCard != null) return fail0("已经通过认证");
        String name = p.get("name"), card = p.get("idCard");
        if (blank(name)) return fail0("请输入真实姓名");
        if (card == null || !ID_CARD.matcher(card).matches()) return fail0("身份证号码格式不正确");
        for (User o : st.users) if (card.equals(o.idCard)) return fail0("该身份证已被使用");
        u.idCard = card;
        u.idCardName = name.trim();
        return ok("认证成功", 1);
    }

    Object mailrenzheng(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail0("用户不存在");
        String mail = p.get("email");
        if (mail == null || !EMAIL.matcher(mail).matches()) return fail0("邮箱地址格式不正确");
        u.email = mail;
        u.emailAuth = 1;
        System.out.println("MAIL to " + mail + "\nSubject: 邮箱认证\n\n" + u.username + "，您好！您的邮箱已通过认证。");
        return ok("认证邮件已发送，请查收", 1);
    }

    // ---- money

    Object GetHuanXunInfo(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("用户不存在");
        String type = String.valueOf(p.get("type"));
        String note;
        switch (type) {
            case "0": note = "充值"; break;
            case "1": note = "投资/提现"; break;
            case "3": note = "开户"; break;
            default: return fail("参数错误");
        }
        if (type.equals("3") && u.idCard == null) return fail("请先完成实名认证");
        String billNo = "TX" + LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", ++st.orderSeq);
        Double fee = st.settings.fees.get(type);
        return ok("查询成功", obj("billNo", billNo, "cardId", u.idCard == null ? "" : u.idCard,
                "name", u.idCardName == null ? "" : u.idCardName, "ips", u.ips == null ? "" : u.ips,
                "fee", fee == null ? 0.0 : r2(fee), "url", base + st.settings.notifyPath, "note", note));
    }

    Object SaveIPS(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("用户不存在");
        if (blank(p.get("ips"))) return fail("账号为空");
        u.ips = p.get("ips").trim();
        return ok("开户成功", 1);
    }

    Object Recharge(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("用户不存在");
        Double amount = money(p, "amount");
        if (amount == null || amount <= 0) return fail("金额不正确");
        String order = p.get("huanxunOrderId");
        if (blank(order)) return fail("订单号为空");
        if (!st.usedOrders.add(order)) return fail("订单已处理");
        u.available = r2(u.available + amount);
        u.funds.add(State.fund(now(), amount, "充值", 1));
        return ok("充值成功", asset(u));
    }

    Object Withdrawal(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("用户不存在");
        Double amount = money(p, "amount");
        if (amount == null || amount <= 0) return fail("金额不正确");
        if (cents(amount) > cents(u.available)) return fail("可用余额不足");
        u.available = r2(u.available - amount);
        u.funds.add(State.fund(now(), amount, "提现", 2));
        return ok("提现成功", asset(u));
    }

    Object BuySubject(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("用户不存在");
        Subject s = st.subject(num(p, "subjectId", -1));
        if (s == null) return fail("标的不存在");
        if (s.status != 0) return fail("该标已停止投标");
        Double amount = money(p, "amount");
        if (amount == null || amount <= 0) return fail("金额不正确");
        if (cents(amount) > cents(s.needMoney)) return fail("投资金额超过可投金额");
        if (cents(amount) < cents(s.miniAmount) && cents(amount) != cents(s.needMoney))
            return fail("投资金额不能低于最低投资金额" + String.format("%.2f", s.miniAmount) + "元");
        if (cents(amount) > cents(u.available)) return fail("可用余额不足");
        boolean first = true;
        for (Bid b : s.bids) if (b.userId == u.userId) first = false;
        Bid bid = new Bid();
        bid.userId = u.userId;
        bid.name = u.username;
        bid.amount = amount;
        bid.date = now();
        bid.status = first ? 2 : 3;
        s.bids.add(bid);
        u.available = r2(u.available - amount);
        u.frozen = r2(u.frozen + amount);
        s.needMoney = r2(s.needMoney - amount);
        u.funds.add(State.fund(bid.date, amount, "投资-" + s.title, 3));
        if (cents(s.needMoney) == 0) lend(s);
        return ok("投资成功", asset(u));
    }

    /** The subject is full: the bidders' frozen money is lent out and each bid gets its schedule. */
    private void lend(Subject s) {
        s.status = 1;
        LocalDate today = LocalDate.now();
        s.lentDate = today.format(DAY);
        for (Bid b : s.bids) {
            User u = st.user(b.userId);
            if (u != null) u.frozen = r2(u.frozen - b.amount);
            b.schedule = State.schedule(s, b.amount, today);
        }
    }

    Object MyAsset(Map<String, String> p) {
        User u = user(p);
        return u == null ? fail("用户不存在") : ok("查询成功", asset(u));
    }

    Map<String, Object> asset(User u) {
        double totalInvest = 0, earn = 0, hasEarn = 0, out = 0;
        java.util.Set<Integer> invested = new java.util.HashSet<>();
        int loans = 0;
        double totalLoan = 0, loan = 0;
        for (Subject s : st.subjects) {
            for (Bid b : s.bids) {
                if (s.borrowerId == u.userId && s.borrowerId != 0)
                    for (Repay r : b.schedule) if (!r.paid()) loan += r.amount();
                if (b.userId != u.userId) continue;
                invested.add(s.subjectId);
                totalInvest += b.amount;
                for (Repay r : b.schedule) {
                    if (r.paid()) hasEarn += r.interest;
                    else { earn += r.interest; out += r.principal; }
                }
            }
            if (s.borrowerId == u.userId && s.borrowerId != 0) { loans++; totalLoan += s.money; }
        }
        return obj("total", r2(u.balance() + out), "subjectNumber", invested.size(), "totalInvest", r2(totalInvest),
                "earn", r2(earn), "hasEarn", r2(hasEarn), "transfer", 0.0, "balance", u.balance(),
                "availableBalance", r2(u.available), "freezeBalance", r2(u.frozen), "loanNumber", loans,
                "totalLoan", r2(totalLoan), "loan", r2(loan));
    }

    Object FundList(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("用户不存在");
        Predicate<Integer> types;
        switch (String.valueOf(p.get("type"))) {
            case "0": types = t -> true; break;
            case "1": types = t -> t == 1 || t == 4; break;
            case "2": types = t -> t == 2 || t == 3; break;
            case "5": types = t -> t == 1; break;
            case "6": types = t -> t == 2; break;
            default: return fail("参数错误");
        }
        String from = p.get("startDate"), to = p.get("endDate");
        boolean dated = !blank(from) && !blank(to);
        if (dated) {
            try { LocalDate.parse(from, DAY); LocalDate.parse(to, DAY); }
            catch (DateTimeParseException e) { return fail("日期格式不正确"); }
        }
        List<Fund> list = new ArrayList<>();
        for (Fund f : u.funds) {
            String day = f.date.substring(0, 10);
            if (types.test(f.type) && (!dated || (day.compareTo(from) >= 0 && day.compareTo(to) <= 0))) list.add(f);
        }
        Collections.reverse(list); // later records first among the same time
        list.sort(Comparator.comparing((Fund f) -> f.date).reversed());
        List<Object> rows = new ArrayList<>();
        for (Fund f : list) rows.add(obj("date", f.date, "amount", f.amount, "title", f.title, "type", f.type));
        return ok("查询成功", rows);
    }

    // ---- subjects

    Map<String, Object> row(Subject s) {
        return obj("subjectId", s.subjectId, "title", s.title, "code", s.code, "type", s.type, "feature", s.feature,
                "method", s.method, "rate", s.rate, "money", s.money, "needMoney", s.needMoney, "percent", s.percent(),
                "term", s.term, "termUnit", s.termUnit, "status", s.status, "remainningTime", s.remainingSeconds());
    }

    /** subjects matching, newest first */
    List<Subject> newest(Predicate<Subject> which) {
        List<Subject> list = new ArrayList<>();
        for (Subject s : st.subjects) if (which.test(s)) list.add(s);
        list.sort(Comparator.comparingInt((Subject s) -> s.subjectId).reversed());
        return list;
    }

    List<Object> rows(List<Subject> list) {
        List<Object> rows = new ArrayList<>();
        for (Subject s : list) rows.add(row(s));
        return rows;
    }

    Object home(Map<String, String> p) {
        List<Object> ads = new ArrayList<>();
        for (String a : st.ads) ads.add(obj("image", url(a)));
        double invest = 0, interest = 0;
        for (Subject s : st.subjects)
            for (Bid b : s.bids) {
                invest += b.amount;
                for (Repay r : b.schedule) interest += r.interest;
            }
        List<Subject> rec = newest(s -> s.status == 0);
        return ok("查询成功", obj("ads", ads,
                "platform", obj("userNumber", st.users.size(), "totalInvest", r2(invest), "totalInterest", r2(interest)),
                "recommendSubjects", rows(rec.subList(0, Math.min(4, rec.size())))));
    }

    Object subjectlist(Map<String, String> p) {
        int feature = num(p, "feature", -1);
        List<Subject> page = page(newest(s -> s.feature == feature), p);
        return page == null ? fail("参数错误") : ok("查询成功", rows(page));
    }

    Object SearchSubject(Map<String, String> p) {
        int money = num(p, "money", -1), rate = num(p, "rate", -1), status = num(p, "status", -1);
        if (money < 0 || money > 3 || rate < 0 || rate > 3 || status < 0 || status > 3) return fail("参数错误");
        List<Subject> page = page(newest(s ->
                (money == 0 || (money == 1 && s.money < 10000) || (money == 2 && s.money >= 10000 && s.money < 100000)
                        || (money == 3 && s.money >= 100000))
                && (rate == 0 || (rate == 1 && s.rate < 10) || (rate == 2 && s.rate >= 10 && s.rate <= 15)
                        || (rate == 3 && s.rate > 15))
                && (status == 0 || s.status == status - 1)), p);
        return page == null ? fail("参数错误") : ok("查询成功", rows(page));
    }

    Object detailUrl(Map<String, String> p) {
        Subject s = st.subject(num(p, "subjectId", -1));
        if (s == null) return fail("标的不存在");
        Map<String, Object> info = row(s);
        info.put("level", s.level);
        info.put("miniAmount", s.miniAmount);
        info.put("award", s.award);
        info.put("returnDate", s.returnDate());
        info.put("purpose", s.purpose);
        info.put("detail", s.detail);
        info.put("remainingTime", s.remainingSeconds());
        State.Borrower b = s.loan == null ? new State.Borrower() : s.loan;
        String card = b.idCard == null ? "" : b.idCard.length() > 10
                ? b.idCard.substring(0, 6) + "********" + b.idCard.substring(b.idCard.length() - 4) : b.idCard;
        String name = b.name == null || b.name.isEmpty() ? "" : b.name.charAt(0) + "**";
        Map<String, Object> loan = obj("name", name, "sex", b.sex, "idCard", card, "marry", b.marry,
                "address", b.address, "house", b.house, "car", b.car);
        List<Object> checks = new ArrayList<>();
        for (Check c : s.checks) checks.add(obj("checkSubjectId", c.checkSubjectId, "title", c.title, "status", c.status));
        List<Bid> bids = new ArrayList<>(s.bids);
        Collections.reverse(bids);
        bids.sort(Comparator.comparing((Bid x) -> x.date).reversed());
        List<Object> orders = new ArrayList<>();
        for (Bid x : bids) orders.add(obj("name", maskName(x.name), "amount", x.amount, "date", x.date, "status", x.status));
        return ok("查询成功", obj("info", info, "loan", loan, "checkSubject", checks, "orderHistory", orders));
    }

    Object CheckSubjectDetail(Map<String, String> p) {
        Subject s = st.subject(num(p, "subjectId", -1));
        if (s == null) return fail("标的不存在");
        int id = num(p, "auditItemId", -1);
        for (Check c : s.checks)
            if (c.checkSubjectId == id) {
                List<String> urls = new ArrayList<>();
                for (String f : c.photos) urls.add(url(f));
                return ok("查询成功", urls);
            }
        return fail("审核项目不存在");
    }

    Object BorrowMoney(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail0("用户不存在");
        if (u.idCard == null) return fail0("请先完成实名认证");
        String title = p.get("title");
        Double money = money(p, "money"), rate = money(p, "rate");
        int term = num(p, "term", 0), unit = num(p, "termUnit", 0);
        if (blank(title)) return fail0("请输入借款标题");
        if (money == null || money <= 0) return fail0("借款金额不正确");
        if (rate == null || rate <= 0) return fail0("年利率不正确");
        if (term <= 0) return fail0("借款期限不正确");
        if (unit < -1 || unit > 1) return fail0("期限单位不正确");
        State.NewSubject ns = st.settings.newSubject;
        Subject s = new Subject();
        for (Subject o : st.subjects) s.subjectId = Math.max(s.subjectId, o.subjectId);
        s.subjectId++;
        s.code = "TX" + LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
                + String.format("%04d", s.subjectId);
        s.title = title.trim();
        s.type = ns.type;
        s.feature = ns.feature;
        s.method = ns.method;
        s.level = ns.level;
        s.award = ns.award;
        s.miniAmount = Math.min(ns.miniAmount, money);
        s.rate = rate;
        s.money = money;
        s.needMoney = money;
        s.term = term;
        s.termUnit = unit;
        s.borrowerId = u.userId;
        int purpose = num(p, "purpose", 0);
        List<String> purposes = st.settings.purposes;
        s.purpose = purpose >= 1 && purpose <= purposes.size() ? purposes.get(purpose - 1) : "其他借款";
        s.detail = "<p>" + s.title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</p><p>借款用途：" + s.purpose + "</p>";
        s.bidEnd = System.currentTimeMillis() + ns.bidDays * 86400000L;
        s.loan = new State.Borrower();
        s.loan.name = u.idCardName;
        s.loan.idCard = u.idCard;
        s.loan.sex = (u.idCard.charAt(16) - '0') % 2 == 1 ? "男" : "女";
        s.loan.marry = s.loan.address = s.loan.house = s.loan.car = "未填写";
        String[][] checks = {{"身份认证", "已通过"}, {"手机认证", "已通过"}, {"邮箱认证", u.emailAuth == 1 ? "已通过" : "未认证"}};
        for (int i = 0; i < checks.length; i++) {
            Check c = new Check();
            c.checkSubjectId = i + 1;
            c.title = checks[i][0];
            c.status = checks[i][1];
            s.checks.add(c);
        }
        st.subjects.add(s);
        return ok("借款申请已提交", 1);
    }

    /** the user's bids in one subject */
    private List<Bid> bidsOf(User u, Subject s) {
        List<Bid> list = new ArrayList<>();
        for (Bid b : s.bids) if (b.userId == u.userId) list.add(b);
        return list;
    }

    Object MySubject(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("用户不存在");
        int status = num(p, "status", -1);
        List<Subject> page = page(newest(s -> s.status == status && !bidsOf(u, s).isEmpty()), p);
        if (page == null) return fail("参数错误");
        List<Object> rows = new ArrayList<>();
        for (Subject s : page) {
            double amount = 0, wish = 0;
            for (Bid b : bidsOf(u, s)) {
                amount += b.amount;
                wish += s.status == 0 ? s.interestOn(b.amount) : b.schedule.stream().mapToDouble(r -> r.interest).sum();
            }
            rows.add(obj("subjectId", s.subjectId, "title", s.title, "type", s.type, "method", s.method, "rate", s.rate,
                    "money", s.money, "term", s.term, "termUnit", s.termUnit, "amount", r2(amount),
                    "wishEarn", r2(wish), "returnDate", s.returnDate()));
        }
        return ok("查询成功", rows);
    }

    Object Bill(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("用户不存在");
        Subject s = st.subject(num(p, "subjectId", -1));
        if (s == null) return fail("标的不存在");
        List<Bid> bids = bidsOf(u, s);
        if (bids.isEmpty()) return fail("您未投资该标");
        double amount = 0, earn = 0, wish = 0;
        List<double[]> sums = new ArrayList<>(); // per period: amount
        List<Repay> periods = new ArrayList<>();
        for (Bid b : bids) {
            amount += b.amount;
            if (s.status == 0) wish += s.interestOn(b.amount);
            for (int i = 0; i < b.schedule.size(); i++) {
                Repay r = b.schedule.get(i);
                wish += r.interest;
                if (r.paid()) earn += r.interest;
                if (i == periods.size()) { periods.add(r); sums.add(new double[1]); }
                sums.get(i)[0] += r.amount();
            }
        }
        List<Object> repay = new ArrayList<>();
        for (int i = 0; i < periods.size(); i++)
            repay.add(obj("wishDate", periods.get(i).wishDate, "realDate", periods.get(i).realDate, "amount", r2(sums.get(i)[0])));
        return ok("查询成功", obj("info", obj("title", s.title, "earn", r2(earn), "wishEarn", r2(wish), "amount", r2(amount),
                "rate", s.rate, "method", s.method, "type", s.type), "repayment", repay));
    }

    // ---- messages and app

    Object CheckNewMessage(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail0("用户不存在");
        int n = 0;
        for (Message m : u.messages) if (m.didRead == 0) n++;
        return ok("查询成功", n);
    }

    Object MessageList(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("用户不存在");
        List<Message> all = new ArrayList<>(u.messages);
        all.sort(Comparator.comparing((Message m) -> m.date).thenComparingInt(m -> m.messageId).reversed());
        List<Message> page = page(all, p);
        if (page == null) return fail("参数错误");
        List<Object> rows = new ArrayList<>();
        for (Message m : page)
            rows.add(obj("messageId", m.messageId, "title", m.title, "content", m.content, "date", m.date, "didRead", m.didRead));
        return ok("查询成功", rows);
    }

    Object ReadMessage(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail0("用户不存在");
        int id = num(p, "messageId", -1);
        for (Message m : u.messages)
            if (m.messageId == id) {
                m.didRead = 1;
                return ok("已读", 1);
            }
        return fail0("消息不存在");
    }

    Object GetAppVersion(Map<String, String> p, long fileSize) {
        State.Settings s = st.settings;
        return ok("查询成功", obj("versionCode", s.versionCode, "vsersionName", s.versionName,
                "download", url(s.download), "fileSize", fileSize));
    }
}
