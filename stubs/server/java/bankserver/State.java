// A working replacement of the bank's server for this project: its in-memory state,
// read from the seed file at every start. Not the bank's own code.
package bankserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The server's whole state. Fields named as in seed.json; the seed gives times as "days/hours ago". */
public class State {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public Settings settings;
    public List<String> ads = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Subject> subjects = new ArrayList<>();

    /** phone -> latest SMS code sent to it */
    public final transient Map<String, String> smsCodes = new HashMap<>();
    /** recharge order numbers already booked */
    final transient Set<String> usedOrders = new HashSet<>();
    /** uploaded files served under /files/, by name */
    final transient Map<String, byte[]> uploads = new HashMap<>();
    transient int orderSeq, uploadSeq, messageSeq;

    public static class Settings {
        public Map<String, Double> fees = new HashMap<>(); // by GetHuanXunInfo type
        public String notifyPath = "/ips/notify";
        public int versionCode;
        public String versionName;
        public String download; // a file in files/
        public List<String> purposes = new ArrayList<>(); // BorrowMoney purpose n -> purposes[n-1]
        public NewSubject newSubject = new NewSubject();
    }

    /** What BorrowMoney gives a new subject besides the request's fields. */
    public static class NewSubject {
        public int feature, type = 2, method = 1, bidDays = 10;
        public String level = "HR", award = "无";
        public double miniAmount = 100;
    }

    public static class User {
        public int userId, level;
        public String username, password, phone, avatar = "";
        public String idCard, idCardName, email, ips; // null until verified / opened
        public int emailAuth;
        public double available;
        public transient double frozen; // the user's bids in bidding subjects
        public List<Fund> funds = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();

        public double balance() { return r2(available + frozen); }
    }

    public static class Fund {
        public String date, title;
        public double amount;
        public int type; // 1 recharge, 2 withdraw, 3 invest, 4 repayment received
        int daysAgo;     // seed only
    }

    public static class Message {
        public int messageId, didRead;
        public String title, content, date;
        int daysAgo, hoursAgo; // seed only
    }

    public static class Subject {
        public int subjectId, type, feature, method, term, termUnit, status, borrowerId;
        public String title, code, level, award, purpose, detail;
        public double rate, money, miniAmount;
        public transient double needMoney;
        public long bidEnd;       // ms; bidding closes
        public String lentDate;   // yyyy-MM-dd, when it filled (status 1, 2)
        public Borrower loan;
        public List<Check> checks = new ArrayList<>();
        public List<Bid> bids = new ArrayList<>();
        int daysAgo, bidDays, fullDaysAgo; // seed only

        public double percent() { return money <= 0 ? 0 : r2((money - needMoney) * 100 / money); }

        public long remainingSeconds() {
            return status == 0 ? Math.max(0, (bidEnd - System.currentTimeMillis()) / 1000) : 0;
        }

        /** The last repayment date: from the day it filled, or (still bidding) from the bidding deadline. */
        public String returnDate() {
            LocalDate start = lentDate != null ? LocalDate.parse(lentDate, DAY)
                    : LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(bidEnd), ZoneId.systemDefault()).toLocalDate();
            return end(start).format(DAY);
        }

        LocalDate end(LocalDate start) {
            if (termUnit == 1) return start.plusDays(term);
            return start.plusMonths(months());
        }

        int months() { return termUnit == -1 ? term * 12 : term; }

        /** interest = principal x rate% x term in years */
        public double interestOn(double principal) {
            double years = termUnit == 1 ? term / 365.0 : months() / 12.0;
            return r2(principal * rate / 100 * years);
        }
    }

    public static class Borrower {
        public String name, sex, idCard, marry, address, house, car;
    }

    public static class Check {
        public int checkSubjectId;
        public String title, status;
        public List<String> photos = new ArrayList<>(); // file names under /files/
    }

    public static class Bid {
        public int userId;   // 0: a bidder who is not a user here
        public String name;  // plain, masked when shown
        public double amount;
        public String date;
        public int status;   // 0/1 from the website, 2 first / 3 later from the mobile app
        public List<Repay> schedule = new ArrayList<>();
        int daysAgo, hoursAgo; // seed only
    }

    public static class Repay {
        public String wishDate, realDate = "";
        public double principal, interest;

        public double amount() { return r2(principal + interest); }
        public boolean paid() { return !realDate.isEmpty(); }
    }

    public static double r2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static long cents(double v) { return Math.round(v * 100); }

    /** Reads the seed and turns its relative times into dates; derives needMoney, frozen money, schedules. */
    static State load(Path seed) throws IOException {
        State s;
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(r, State.class);
        }
        LocalDateTime now = LocalDateTime.now();
        LocalDate today = now.toLocalDate();
        for (User u : s.users) {
            for (Fund f : u.funds) if (f.date == null) f.date = now.minusDays(f.daysAgo).format(TIME);
            for (Message m : u.messages) {
                if (m.date == null) m.date = now.minusDays(m.daysAgo).minusHours(m.hoursAgo).format(TIME);
                s.messageSeq = Math.max(s.messageSeq, m.messageId);
            }
        }
        for (Subject sub : s.subjects) {
            LocalDateTime created = now.minusDays(sub.daysAgo);
            sub.bidEnd = created.plusDays(sub.bidDays).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            double bidTotal = 0;
            for (Bid b : sub.bids) {
                if (b.date == null) b.date = now.minusDays(b.daysAgo).minusHours(b.hoursAgo).format(TIME);
                bidTotal += b.amount;
                User u = s.user(b.userId);
                if (u == null) continue;
                if (b.name == null) b.name = u.username;
                u.funds.add(fund(b.date, b.amount, "投资-" + sub.title, 3));
                if (sub.status == 0) u.frozen = r2(u.frozen + b.amount);
            }
            sub.needMoney = r2(sub.money - bidTotal);
            if (sub.status > 0) {
                if (sub.lentDate == null) sub.lentDate = today.minusDays(sub.fullDaysAgo).format(DAY);
                for (Bid b : sub.bids) {
                    b.schedule = schedule(sub, b.amount, LocalDate.parse(sub.lentDate, DAY));
                    for (Repay p : b.schedule) {
                        if (sub.status == 2 || !LocalDate.parse(p.wishDate, DAY).isAfter(today)) {
                            p.realDate = p.wishDate;
                            User u = s.user(b.userId);
                            if (u != null) u.funds.add(fund(p.realDate + " 10:00:00", p.amount(), "回款-" + sub.title, 4));
                        }
                    }
                }
            }
        }
        return s;
    }

    static Fund fund(String date, double amount, String title, int type) {
        Fund f = new Fund();
        f.date = date;
        f.amount = r2(amount);
        f.title = title;
        f.type = type;
        return f;
    }

    /**
     * A bid's repayments from the day the subject filled: method 1 monthly equal parts (principal and
     * interest), 2 monthly interest and the principal at the end, 3 all at the end. A term in days is one
     * payment at its end.
     */
    static List<Repay> schedule(Subject sub, double principal, LocalDate start) {
        double interest = sub.interestOn(principal);
        int n = (sub.termUnit == 1 || sub.method == 3) ? 1 : Math.max(1, sub.months());
        List<Repay> list = new ArrayList<>();
        double pSum = 0, iSum = 0;
        for (int k = 1; k <= n; k++) {
            Repay r = new Repay();
            r.wishDate = (n == 1 ? sub.end(start) : start.plusMonths(k)).format(DAY);
            boolean last = k == n;
            r.interest = last ? r2(interest - iSum) : r2(interest / n);
            if (sub.method == 2) r.principal = last ? r2(principal) : 0;
            else r.principal = last ? r2(principal - pSum) : r2(principal / n);
            pSum = r2(pSum + r.principal);
            iSum = r2(iSum + r.interest);
            list.add(r);
        }
        return list;
    }

    public User user(int id) {
        for (User u : users) if (u.userId == id) return u;
        return null;
    }

    public User userByName(String name) {
        for (User u : users) if (u.username.equals(name)) return u;
        return null;
    }

    public Subject subject(int id) {
        for (Subject s : subjects) if (s.subjectId == id) return s;
        return null;
    }
}
