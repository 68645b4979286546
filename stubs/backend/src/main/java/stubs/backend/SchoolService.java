// Stand-in for the app's cloud backend (not the real service): see the class comment below.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend.ApiException;
import stubs.backend.Backend.Call;

/**
 * Part of the backend stand-in (see Backend): schools, classes and homework under /rope/api/v1,
 * and the online PK matches under /data-center/data/competition. All in memory.
 * <p>
 * The areas and schools are the operator's data, set up below. A class is made by the first
 * member who joins it by school, grade and class name; it gets a four-digit class code that later
 * members must give (its students share it with the class card). A member (familyId) is in at most
 * one class. Each class has a weekly task (the teacher's, {@link #setWeeklyTask}; a default until
 * one is set); a student's state for a week is computed from the results saved for it.
 * <p>
 * A PK is created by a user, who is its first participant; others join it from the lists or by its
 * six-digit code. Its state follows its begin and end time (start/early moves the begin to now).
 * Each result saved counts as one attempt; the participants are ranked by their best result: the
 * shortest time for a count race (model 1), the highest count for a timed race (model 2).
 */
public class SchoolService {

    public static final int CODE_ALREADY_IN_CLASS = 2001;
    public static final int CODE_NO_CLASS = 2002;
    public static final int CODE_NO_PK = 2101;
    public static final int CODE_WRONG_PK_CODE = 2102;
    public static final int CODE_PK_STATE = 2103;
    public static final int CODE_PK_NOT_ALLOWED = 2104;

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final String DAY = "yyyy-MM-dd";

    static class Area {
        int id;
        int parentId;
        String name;

        Area(int id, int parentId, String name) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
        }
    }

    static class School {
        int id;
        int areaId;
        String name;

        School(int id, int areaId, String name) {
            this.id = id;
            this.areaId = areaId;
            this.name = name;
        }
    }

    static class Student {
        long studentId;
        String familyId;
        String userId;
        String name;
    }

    static class Clazz {
        long id;
        int organizationId;
        String gradeName;
        String className;
        String code;
        Date created;
        List<Student> students = new ArrayList<>();
    }

    /** The weekly task a class's teacher sets. */
    public static class Task {
        public String taskName;
        public String taskDescription;
        public String taskRemarks;
        public String teacherName;
        public int skipCount;
        public int skipTime;
        public int groupNumber;
    }

    static class TaskResult {
        long studentId;
        int skipCount;
        int lastTime;
        boolean complete;
        Date savedAt;
    }

    static class Pk {
        long id;
        String name;
        String creatorId;
        Date begin;
        Date end;
        int codeState;
        int frequency;
        int model;
        int skipCount;
        int skipTime;
        int hardwareType;
        String code;
        /** Participants in joining order. */
        List<String> users = new ArrayList<>();
        List<PkResult> results = new ArrayList<>();
        /** Participants who were shown their final ranking. */
        List<String> alerted = new ArrayList<>();
    }

    static class PkResult {
        String userId;
        int skipCount;
        int lastTime;
        boolean complete;
    }

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Area> areas = new LinkedHashMap<>();
    private final Map<Integer, School> schools = new LinkedHashMap<>();
    private final Map<Long, Clazz> classes = new LinkedHashMap<>();
    private final Map<Long, Task> weeklyTasks = new HashMap<>();
    /** Task id per class and week ("classId/taskTime"), and each task id's class, week and results. */
    private final Map<String, Long> taskIds = new HashMap<>();
    private final Map<Long, String> taskKeys = new HashMap<>();
    private final Map<Long, List<TaskResult>> taskResults = new HashMap<>();
    private final Map<Long, Pk> pks = new LinkedHashMap<>();
    private long nextClassId = 101;
    private long nextStudentId = 5001;
    private long nextTaskId = 9001;
    private long nextPkId = 301;

    SchoolService(Backend backend) {
        this.backend = backend;
        area(330000, 0, "浙江省");
        area(330100, 330000, "杭州市");
        area(330110, 330100, "余杭区");
        area(330106, 330100, "西湖区");
        area(330200, 330000, "宁波市");
        area(330203, 330200, "海曙区");
        area(320000, 0, "江苏省");
        area(320100, 320000, "南京市");
        area(320102, 320100, "玄武区");
        school(1, 330110, "余杭区实验小学");
        school(2, 330110, "仓前中心小学");
        school(3, 330106, "西湖小学");
        school(4, 330203, "海曙中心小学");
        school(5, 320102, "玄武门小学");

        backend.route("GET", "/rope/api/v1/area/list", true, this::areaList);
        backend.route("GET", "/rope/api/v1/organization/list", true, this::schoolList);
        backend.route("GET", "/rope/api/v1/class/preinstall", true, call -> grades());
        backend.route("POST", "/rope/api/v1/class/check/class", true, this::checkClass);
        backend.route("POST", "/rope/api/v1/class/save", true, this::joinClass);
        backend.route("POST", "/rope/api/v1/class/quit", true, this::quitClass);
        backend.route("GET", "/rope/api/v1/user/info", true, this::memberClassInfo);
        backend.route("GET", "/rope/api/v1/class/student/personal/homepage", true, this::studentHomepage);
        backend.route("GET", "/rope/api/v1/class/check/student/class", true, this::checkStudentInClass);
        backend.route("GET", "/rope/api/v1/class/class/management/list", true, this::classMembers);
        backend.route("GET", "/rope/api/v1/user/qrcode/in/url", true, this::classQrcode);
        backend.route("GET", "/rope/api/v1/class/scan/info", true, this::scanClassInfo);
        backend.route("GET", "/rope/api/v1/class/get/week/time/list", true, call -> weekTimes());
        backend.route("GET", "/rope/api/v1/class/student/task", true, this::studentTask);
        backend.route("POST", "/rope/api/v1/class/student/task/save", true, this::saveTask);
        backend.route("GET", "/rope/api/v1/task/list", true, this::taskList);
        backend.route("POST", "/rope/api/v1/class/student/task/save/batch", true, this::saveTaskBatch);

        backend.route("GET", "/data-center/data/competition/list", true, this::pkList);
        backend.route("GET", "/data-center/data/competition/check/join", true, call -> findPk(call, call.query.get("activityId")).users.contains(call.userId));
        backend.route("POST", "/data-center/data/competition/create/personal/competition", true, this::createPk);
        backend.route("GET", "/data-center/data/competition/check/code", true, this::checkPkCode);
        backend.route("GET", "/data-center/data/competition/join/by/code", true, this::joinPkByCode);
        backend.route("GET", "/data-center/data/competition/quick/select", true, this::quickSelect);
        backend.route("GET", "/data-center/data/competition/detail", true, this::pkDetail);
        backend.route("GET", "/data-center/data/competition/user/list", true, this::pkUserList);
        backend.route("POST", "/data-center/data/competition/join/competition", true, this::joinPk);
        backend.route("POST", "/data-center/data/competition/exit/competition", true, this::exitPk);
        backend.route("POST", "/data-center/data/competition/cancel", true, this::cancelPk);
        backend.route("POST", "/data-center/data/competition/start/early", true, this::startEarly);
        backend.route("POST", "/data-center/data/competition/save", true, this::savePkResult);
        backend.route("GET", "/data-center/data/competition/history/ranking", true, this::historyRanking);
        backend.route("GET", "/data-center/data/competition/rule", false, call -> ruleText(null));
    }

    private void area(int id, int parentId, String name) {
        areas.put(id, new Area(id, parentId, name));
    }

    private void school(int id, int areaId, String name) {
        schools.put(id, new School(id, areaId, name));
    }

    // ---- for tests and runs ----

    /** Sets the weekly task of a class, as its teacher does. */
    public synchronized void setWeeklyTask(long classId, Task task) {
        weeklyTasks.put(classId, task);
    }

    /** The class a member is a student of, or 0. */
    public synchronized long classOf(String familyId) {
        Clazz clazz = classOfMember(familyId);
        return clazz == null ? 0 : clazz.id;
    }

    /** The id of the class with this school, grade and class name, or 0. */
    public synchronized long classId(int organizationId, String gradeName, String className) {
        for (Clazz clazz : classes.values()) {
            if (clazz.organizationId == organizationId && String.valueOf(clazz.gradeName).equals(gradeName)
                    && clazz.className.equals(className)) {
                return clazz.id;
            }
        }
        return 0;
    }

    public synchronized String classCode(long classId) {
        return classes.get(classId).code;
    }

    public synchronized List<String> studentNames(long classId) {
        List<String> names = new ArrayList<>();
        for (Student s : classes.get(classId).students) {
            names.add(s.name);
        }
        return names;
    }

    /** A PK's participants (user ids), or null when there is no such PK. */
    public synchronized List<String> pkUsers(long activityId) {
        Pk pk = pks.get(activityId);
        return pk == null ? null : new ArrayList<>(pk.users);
    }

    public synchronized String pkCode(long activityId) {
        return pks.get(activityId).code;
    }

    /** The id of the last PK created, or 0. */
    public synchronized long lastPkId() {
        return nextPkId - 1 >= 301 ? nextPkId - 1 : 0;
    }

    // ---- areas, schools, grades ----

    private synchronized Object areaList(Call call) {
        int parentId = parseInt(call.query.get("parentId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Area area : areas.values()) {
            if (area.parentId == parentId) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", area.id);
                bean.put("name", area.name);
                list.add(bean);
            }
        }
        return list;
    }

    /** PageData of SchoolBean: the schools in the area (any level; 0 for all) whose name holds the text. */
    private synchronized Object schoolList(Call call) {
        int area = parseInt(call.query.get("area"));
        String name = call.query.getOrDefault("name", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (School school : schools.values()) {
            if ((area == 0 || inArea(school.areaId, area)) && school.name.contains(name)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", school.id);
                bean.put("name", school.name);
                list.add(bean);
            }
        }
        return page(list, 1, list.size(), true);
    }

    private boolean inArea(int areaId, int within) {
        for (Area a = areas.get(areaId); a != null; a = areas.get(a.parentId)) {
            if (a.id == within) {
                return true;
            }
        }
        return false;
    }

    /** The area text of a school: province city district. */
    private String areaText(int schoolId) {
        School school = schools.get(schoolId);
        if (school == null) {
            return "";
        }
        String text = "";
        for (Area a = areas.get(school.areaId); a != null; a = areas.get(a.parentId)) {
            text = text.isEmpty() ? a.name : a.name + " " + text;
        }
        return text;
    }

    private String schoolName(int schoolId) {
        School school = schools.get(schoolId);
        return school == null ? "" : school.name;
    }

    /** ClassGradeBean: the primary school grades, each with its classes. */
    private Object grades() {
        String[] grades = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
        List<Map<String, Object>> list = new ArrayList<>();
        for (String grade : grades) {
            List<String> classNames = new ArrayList<>();
            for (int i = 1; i <= 10; i++) {
                classNames.add(i + "班");
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("gradeName", grade);
            bean.put("classNames", classNames);
            list.add(bean);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("grades", list);
        return bean;
    }

    // ---- classes ----

    private Clazz classOfMember(String familyId) {
        for (Clazz clazz : classes.values()) {
            for (Student s : clazz.students) {
                if (s.familyId.equals(familyId)) {
                    return clazz;
                }
            }
        }
        return null;
    }

    private Student student(Clazz clazz, String familyId) {
        for (Student s : clazz.students) {
            if (s.familyId.equals(familyId)) {
                return s;
            }
        }
        return null;
    }

    /** The class named by id, or by school, grade and class name; null when there is none. */
    private Clazz findClass(Call call) {
        String classId = call.str("classId");
        if (classId != null) {
            return classes.get(Long.parseLong(classId));
        }
        int organizationId = parseInt(call.str("organizationId"));
        for (Clazz clazz : classes.values()) {
            if (clazz.organizationId == organizationId && String.valueOf(clazz.gradeName).equals(String.valueOf(call.str("gradeName")))
                    && clazz.className.equals(call.str("className"))) {
                return clazz;
            }
        }
        return null;
    }

    /**
     * JoinClassCheckBean. classState 0: no such class yet, the first to join makes it; 1: the
     * class exists and its class code is needed.
     */
    private synchronized Object checkClass(Call call) throws ApiException {
        Clazz clazz = findClass(call);
        if (clazz == null && call.str("classId") != null) {
            throw new ApiException(CODE_NO_CLASS, call.msg("班级不存在", "No such class"));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        List<Map<String, Object>> members = new ArrayList<>();
        if (clazz != null) {
            for (Student s : clazz.students) {
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("avatar", "");
                member.put("name", s.name);
                member.put("roleType", 1);
                members.add(member);
            }
        }
        bean.put("classId", clazz == null ? 0 : clazz.id);
        bean.put("classState", clazz == null ? 0 : 1);
        bean.put("classMembers", members.size());
        bean.put("classMemberVOS", members);
        return bean;
    }

    /**
     * JoinClassBean. A member already in a class is refused. A new class is made and joined; an
     * existing one is joined with its class code: without a code saveFlag is false and classState
     * 1 (asks for it), with a wrong one classState 3.
     */
    private synchronized Object joinClass(Call call) throws ApiException {
        String familyId = call.required("familyId");
        String name = call.required("name");
        if (classOfMember(familyId) != null) {
            throw new ApiException(CODE_ALREADY_IN_CLASS, call.msg("该成员已加入班级", "This member is already in a class"));
        }
        Clazz clazz = findClass(call);
        Map<String, Object> bean = new LinkedHashMap<>();
        if (clazz == null) {
            if (call.str("classId") != null) {
                throw new ApiException(CODE_NO_CLASS, call.msg("班级不存在", "No such class"));
            }
            clazz = new Clazz();
            clazz.id = nextClassId++;
            clazz.organizationId = parseInt(call.str("organizationId"));
            clazz.gradeName = call.str("gradeName");
            clazz.className = call.required("className");
            clazz.code = String.format("%04d", random.nextInt(10000));
            clazz.created = new Date();
            classes.put(clazz.id, clazz);
        } else {
            String code = call.str("joinCode");
            if (code == null || code.trim().isEmpty()) {
                bean.put("saveFlag", false);
                bean.put("classState", 1);
                return bean;
            }
            if (!code.trim().equals(clazz.code)) {
                bean.put("saveFlag", false);
                bean.put("classState", 3);
                return bean;
            }
        }
        Student student = new Student();
        student.studentId = nextStudentId++;
        student.familyId = familyId;
        student.userId = call.userId;
        student.name = name;
        clazz.students.add(student);
        bean.put("saveFlag", true);
        bean.put("classState", 0);
        return bean;
    }

    private synchronized Object quitClass(Call call) throws ApiException {
        Clazz clazz = classes.get(Long.parseLong(call.required("classId")));
        Student student = clazz == null ? null : student(clazz, call.required("familyId"));
        if (student == null) {
            throw new ApiException(CODE_NO_CLASS, call.msg("不在该班级中", "Not in this class"));
        }
        clazz.students.remove(student);
        return true;
    }

    private String fullClassName(Clazz clazz) {
        return (clazz.gradeName == null ? "" : clazz.gradeName) + clazz.className;
    }

    /** MemberClassInfoBean of a member: roleType 1 with the class when a student, else roleType 0 and class id 0. */
    private synchronized Object memberClassInfo(Call call) {
        String familyId = call.query.getOrDefault("familyId", "0");
        Clazz clazz = classOfMember(familyId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("familyId", parseLong(familyId));
        bean.put("userId", parseLong(call.userId));
        bean.put("avatar", "");
        bean.put("cerStatus", 0);
        if (clazz == null) {
            bean.put("roleType", 0);
            bean.put("classId", 0);
            bean.put("classSize", 0);
            bean.put("studentId", 0);
            bean.put("teacherId", 0);
            bean.put("organizationId", 0);
            return bean;
        }
        Student student = student(clazz, familyId);
        bean.put("roleType", 1);
        bean.put("classId", clazz.id);
        bean.put("className", fullClassName(clazz));
        bean.put("classSize", clazz.students.size());
        bean.put("nickName", student.name);
        bean.put("organizationId", clazz.organizationId);
        bean.put("organizationName", schoolName(clazz.organizationId));
        bean.put("studentId", student.studentId);
        bean.put("teacherId", 0);
        return bean;
    }

    /** StudentClassBean of a member, or null when the member is in no class. */
    private synchronized Object studentHomepage(Call call) {
        String familyId = call.query.getOrDefault("familyId", "0");
        Clazz clazz = classOfMember(familyId);
        if (clazz == null) {
            return null;
        }
        Student student = student(clazz, familyId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("classId", clazz.id);
        bean.put("studentId", student.studentId);
        bean.put("name", student.name);
        bean.put("className", fullClassName(clazz));
        bean.put("organizationName", schoolName(clazz.organizationId));
        return bean;
    }

    private synchronized Object checkStudentInClass(Call call) {
        Clazz clazz = classes.get(parseLong(call.query.get("classId")));
        if (clazz == null) {
            return false;
        }
        long studentId = parseLong(call.query.get("studentId"));
        for (Student s : clazz.students) {
            if (s.studentId == studentId) {
                return true;
            }
        }
        return false;
    }

    private Clazz requireClass(Call call, String id) throws ApiException {
        Clazz clazz = classes.get(parseLong(id));
        if (clazz == null) {
            throw new ApiException(CODE_NO_CLASS, call.msg("班级不存在", "No such class"));
        }
        return clazz;
    }

    /** ClassMemberBean: the class with its students (a class here has no teachers in the app). */
    private synchronized Object classMembers(Call call) throws ApiException {
        Clazz clazz = requireClass(call, call.query.get("classId"));
        List<Map<String, Object>> students = new ArrayList<>();
        for (Student s : clazz.students) {
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("avatar", "");
            member.put("studentId", s.studentId);
            member.put("studentName", s.name);
            member.put("studentSex", 0);
            students.add(member);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("classCode", clazz.code);
        bean.put("classId", clazz.id);
        bean.put("className", fullClassName(clazz));
        bean.put("classState", 1);
        bean.put("organizationName", schoolName(clazz.organizationId));
        bean.put("studentVOList", students);
        bean.put("teacherVOList", new ArrayList<>());
        return bean;
    }

    /** ClassQrcodeBean: the invite QR code holds the address of the class's scan info. */
    private synchronized Object classQrcode(Call call) throws ApiException {
        Clazz clazz = requireClass(call, call.query.get("classId"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("url", backend.getBaseUrl() + "/rope/api/v1/class/scan/info?classId=" + clazz.id);
        return bean;
    }

    /** ScanQrcodeClassInfoBean, read from a scanned class QR code. */
    private synchronized Object scanClassInfo(Call call) throws ApiException {
        Clazz clazz = requireClass(call, call.query.get("classId"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("classId", clazz.id);
        bean.put("className", fullClassName(clazz));
        bean.put("classSize", clazz.students.size());
        bean.put("loc", areaText(clazz.organizationId));
        bean.put("organizationName", schoolName(clazz.organizationId));
        return bean;
    }

    // ---- homework ----

    private static Date mondayOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DATE, -back);
        return c.getTime();
    }

    /** WorkTimeBean list: the last four weeks, this week first. */
    private Object weekTimes() {
        List<Map<String, Object>> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(mondayOf(new Date()));
        for (int i = 0; i < 4; i++) {
            Date monday = c.getTime();
            Calendar sunday = Calendar.getInstance();
            sunday.setTime(monday);
            sunday.add(Calendar.DATE, 6);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("taskTime", format(monday, DAY));
            bean.put("dayWeekTime", format(monday, "MM.dd") + "-" + format(sunday.getTime(), "MM.dd"));
            list.add(bean);
            c.add(Calendar.DATE, -7);
        }
        return list;
    }

    private Task taskOf(long classId) {
        Task task = weeklyTasks.get(classId);
        if (task == null) {
            task = new Task();
            task.taskName = "每周跳绳";
            task.taskDescription = "计数跳绳100个，完成3组";
            task.taskRemarks = "请在本周内完成";
            task.teacherName = "班主任";
            task.skipCount = 100;
            task.groupNumber = 3;
        }
        return task;
    }

    private long taskId(long classId, String taskTime) {
        String key = classId + "/" + taskTime;
        Long id = taskIds.get(key);
        if (id == null) {
            id = nextTaskId++;
            taskIds.put(key, id);
            taskKeys.put(id, key);
        }
        return id;
    }

    /** The student's results of a task that reached its target, in saving order. */
    private List<TaskResult> completed(long taskId, long studentId) {
        List<TaskResult> list = new ArrayList<>();
        for (TaskResult r : taskResults.getOrDefault(taskId, new ArrayList<>())) {
            if (r.studentId == studentId && r.complete) {
                list.add(r);
            }
        }
        return list;
    }

    /**
     * WorkBean of a student for the week starting at taskTime. taskState 0 not started, 1 some
     * groups done, 2 all groups done, 3 the week is over and not done; no task for weeks before
     * the class was made (null).
     */
    private synchronized Object studentTask(Call call) throws ApiException {
        Clazz clazz = requireClass(call, call.query.get("classId"));
        long studentId = parseLong(call.query.get("studentId"));
        Student student = null;
        for (Student s : clazz.students) {
            if (s.studentId == studentId) {
                student = s;
            }
        }
        if (student == null) {
            throw new ApiException(CODE_NO_CLASS, call.msg("不在该班级中", "Not in this class"));
        }
        String taskTime = call.query.get("taskTime");
        Date monday = parse(taskTime, DAY);
        if (monday == null || monday.before(mondayOf(clazz.created))) {
            return null;
        }
        Task task = taskOf(clazz.id);
        long taskId = taskId(clazz.id, taskTime);
        List<TaskResult> done = completed(taskId, studentId);
        int state;
        if (done.size() >= task.groupNumber) {
            state = 2;
        } else if (!mondayOf(new Date()).equals(monday)) {
            state = 3;
        } else {
            state = done.isEmpty() ? 0 : 1;
        }
        int completeNumbers = 0;
        for (Student s : clazz.students) {
            if (completed(taskId, s.studentId).size() >= task.groupNumber) {
                completeNumbers++;
            }
        }
        int best = 0;
        for (TaskResult r : done) {
            if (task.skipCount > 0) {
                best = best == 0 ? r.lastTime : Math.min(best, r.lastTime);
            } else {
                best = Math.max(best, r.skipCount);
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("taskId", taskId);
        bean.put("studentId", studentId);
        bean.put("taskTime", taskTime);
        bean.put("taskName", task.taskName);
        bean.put("taskDescription", task.taskDescription);
        bean.put("taskRemarks", task.taskRemarks);
        bean.put("taskState", state);
        bean.put("itemType", 1);
        bean.put("skipCount", task.skipCount);
        bean.put("skipTime", task.skipTime);
        bean.put("groupNumber", task.groupNumber);
        bean.put("completionGroupNumber", Math.min(done.size(), task.groupNumber));
        bean.put("bestResult", best);
        bean.put("completeNumbers", completeNumbers);
        bean.put("teacherName", task.teacherName);
        bean.put("avatar", "");
        bean.put("student", student.name);
        bean.put("studentAvatar", "");
        bean.put("className", fullClassName(clazz));
        bean.put("organizationName", schoolName(clazz.organizationId));
        bean.put("taskCompleteTime", state == 2 ? Backend.time(done.get(task.groupNumber - 1).savedAt) : null);
        return bean;
    }

    /** Saves one group of a student's task; skipResult "1" when it reached its target. TaskSaveBean. */
    private synchronized Object saveTask(Call call) throws ApiException {
        long taskId = Long.parseLong(call.required("taskId"));
        long studentId = Long.parseLong(call.required("studentId"));
        String key = taskKeys.get(taskId);
        if (key == null) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("作业不存在", "No such task"));
        }
        Clazz clazz = classes.get(Long.parseLong(key.substring(0, key.indexOf('/'))));
        boolean inClass = false;
        for (Student s : clazz.students) {
            inClass |= s.studentId == studentId;
        }
        if (!inClass) {
            throw new ApiException(CODE_NO_CLASS, call.msg("不在该班级中", "Not in this class"));
        }
        TaskResult result = new TaskResult();
        result.studentId = studentId;
        result.skipCount = parseInt(call.str("skipCount"));
        result.lastTime = parseInt(call.str("lastTime"));
        result.complete = "1".equals(call.str("skipResult"));
        result.savedAt = new Date();
        taskResults.computeIfAbsent(taskId, id -> new ArrayList<>()).add(result);
        return new LinkedHashMap<>();
    }

    /**
     * SkipTaskBean list: the member's class task of this week while groups of it are left to do;
     * empty for a member in no class.
     */
    private synchronized Object taskList(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        String familyId = call.query.get("familyId");
        Clazz clazz = classOfMember(familyId);
        if (clazz != null) {
            Date monday = mondayOf(new Date());
            Task task = taskOf(clazz.id);
            long taskId = taskId(clazz.id, format(monday, DAY));
            Student student = student(clazz, familyId);
            int done = completed(taskId, student.studentId).size();
            if (done < task.groupNumber) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("taskId", taskId);
                bean.put("identityId", student.studentId);
                bean.put("taskTime", format(monday, TIME));
                bean.put("skipCount", task.skipCount);
                bean.put("skipTime", task.skipTime);
                bean.put("groupNumber", task.groupNumber);
                bean.put("completionGroupNumber", done);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * paramList: rope records the user matched to a task, each saved as one group (as task/save);
     * a group is done when its count (or, for a timed task, its seconds) reaches the task's.
     */
    private synchronized Object saveTaskBatch(Call call) throws ApiException {
        JsonObject body = call.body;
        try {
            for (JsonElement item : body.getAsJsonArray("paramList")) {
                call.body = item.getAsJsonObject();
                String key = taskKeys.get(parseLong(call.str("taskId")));
                Task task = key == null ? null : taskOf(Long.parseLong(key.substring(0, key.indexOf('/'))));
                boolean reached = task != null && (task.skipCount > 0 ? parseInt(call.str("skipCount")) >= task.skipCount
                        : parseInt(call.str("lastTime")) >= task.skipTime);
                call.body.addProperty("skipResult", reached ? "1" : "0");
                saveTask(call);
            }
        } finally {
            call.body = body;
        }
        return true;
    }

    // ---- PK ----

    private Pk findPk(Call call, String id) throws ApiException {
        Pk pk = pks.get(parseLong(id));
        if (pk == null) {
            throw new ApiException(CODE_NO_PK, call.msg("比赛不存在", "No such match"));
        }
        return pk;
    }

    /** 0 signing up (before the begin), 1 running, 2 ended. */
    private static int state(Pk pk) {
        Date now = new Date();
        return now.before(pk.begin) ? 0 : now.before(pk.end) ? 1 : 2;
    }

    /** Minutes to the begin (signing up) or to the end (running). */
    private static int interval(Pk pk) {
        int state = state(pk);
        long to = state == 0 ? pk.begin.getTime() : state == 1 ? pk.end.getTime() : 0;
        return to == 0 ? 0 : (int) Math.max(0, (to - System.currentTimeMillis() + 59999) / 60000);
    }

    private String userName(String userId) {
        AccountService.User user = backend.accounts.user(userId);
        return user == null ? "" : user.nickName;
    }

    private String userAvatar(String userId) {
        AccountService.User user = backend.accounts.user(userId);
        return user == null ? "" : user.avatar;
    }

    private Map<String, Object> listItem(Pk pk, String userId) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("activityId", pk.id);
        bean.put("activityName", pk.name);
        bean.put("activitySkipCount", pk.skipCount);
        bean.put("activitySkipTime", pk.skipTime);
        bean.put("activityState", state(pk));
        bean.put("beginTime", format(pk.begin, TIME));
        bean.put("endTime", format(pk.end, TIME));
        bean.put("code", pk.creatorId.equals(userId) ? pk.code : null);
        bean.put("codeState", pk.codeState);
        bean.put("creatorAvatar", userAvatar(pk.creatorId));
        bean.put("creatorName", userName(pk.creatorId));
        bean.put("frequency", pk.frequency);
        bean.put("model", pk.model);
        bean.put("isMyActivity", pk.creatorId.equals(userId));
        bean.put("participationNumber", pk.users.size());
        bean.put("prizeName", null);
        bean.put("timeInterval", interval(pk));
        bean.put("type", 0);
        return bean;
    }

    /**
     * PageData of GameListItemBean. selectType 0 signing up, 1 running, 2 the ones I joined that
     * have not ended, 3 all the ones I joined.
     */
    private synchronized Object pkList(Call call) {
        int selectType = parseInt(call.query.get("selectType"));
        int pageNum = Math.max(1, parseInt(call.query.get("pageNum")));
        int pageSize = Math.max(1, parseInt(call.query.getOrDefault("pageSize", "20")));
        int hardwareType = parseInt(call.query.get("hardwareType"));
        List<Map<String, Object>> all = new ArrayList<>();
        List<Pk> list = new ArrayList<>(pks.values());
        java.util.Collections.reverse(list);
        for (Pk pk : list) {
            int state = state(pk);
            boolean mine = pk.users.contains(call.userId);
            boolean shown = selectType == 0 ? state == 0 : selectType == 1 ? state == 1
                    : selectType == 2 ? mine && state != 2 : mine;
            if (shown && pk.hardwareType == hardwareType) {
                all.add(listItem(pk, call.userId));
            }
        }
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        return page(new ArrayList<>(all.subList(from, to)), pageNum, all.size(), to >= all.size());
    }

    /** CreatePkBean; the creator is the first participant. */
    private synchronized Object createPk(Call call) throws ApiException {
        Pk pk = new Pk();
        pk.name = call.required("activityName");
        pk.begin = parse(call.required("beginTime"), TIME);
        pk.end = parse(call.required("endTime"), TIME);
        if (pk.begin == null || pk.end == null || !pk.end.after(pk.begin)) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("比赛时间错误", "Wrong match time"));
        }
        pk.model = parseInt(call.required("model"));
        pk.skipCount = parseInt(call.str("skipCount"));
        pk.skipTime = parseInt(call.str("skipTime"));
        if ((pk.model == 1 && pk.skipCount <= 0) || (pk.model == 2 && pk.skipTime <= 0) || pk.model < 1 || pk.model > 2) {
            throw new ApiException(Backend.CODE_BAD_PARAM, call.msg("比赛规则错误", "Wrong match rule"));
        }
        return newPk(pk, call.userId, parseInt(call.str("codeState")), parseInt(call.str("frequency")), parseInt(call.str("hardwareType")));
    }

    private Map<String, Object> newPk(Pk pk, String creatorId, int codeState, int frequency, int hardwareType) {
        pk.id = nextPkId++;
        pk.creatorId = creatorId;
        pk.codeState = codeState;
        pk.frequency = frequency;
        pk.hardwareType = hardwareType;
        do {
            pk.code = String.format("%06d", random.nextInt(1000000));
        } while (pkByCode(pk.code) != null);
        pk.users.add(creatorId);
        pks.put(pk.id, pk);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("activityId", pk.id);
        return bean;
    }

    private Pk pkByCode(String code) {
        for (Pk pk : pks.values()) {
            if (pk.code.equals(code)) {
                return pk;
            }
        }
        return null;
    }

    /** PkCheckCodeBean: checkFlag 0 no code given, 1 the PK's code, 2 another code. */
    private synchronized Object checkPkCode(Call call) throws ApiException {
        Pk pk = findPk(call, call.query.get("activityId"));
        String code = call.query.get("code");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("checkFlag", code == null || code.trim().isEmpty() ? 0 : pk.code.equals(code.trim()) ? 1 : 2);
        return bean;
    }

    /** Joins the PK with this code (CreatePkBean); a wrong code or an ended PK is refused. */
    private synchronized Object joinPkByCode(Call call) throws ApiException {
        String code = call.query.getOrDefault("code", "").trim();
        Pk pk = pkByCode(code);
        if (pk == null) {
            throw new ApiException(CODE_WRONG_PK_CODE, call.msg("口令错误", "Wrong code"));
        }
        if (state(pk) == 2) {
            throw new ApiException(CODE_PK_STATE, call.msg("比赛已结束", "The match has ended"));
        }
        if (!pk.users.contains(call.userId)) {
            pk.users.add(call.userId);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("activityId", pk.id);
        return bean;
    }

    /**
     * CreatePkBean: the open PK (no code needed, not ended, not joined yet) with the most
     * participants; when there is none, a one-minute timed PK that runs for an hour from now.
     */
    private synchronized Object quickSelect(Call call) {
        int hardwareType = parseInt(call.query.get("hardwareType"));
        Pk best = null;
        for (Pk pk : pks.values()) {
            if (pk.codeState == 0 && state(pk) != 2 && pk.hardwareType == hardwareType && !pk.users.contains(call.userId)
                    && (best == null || pk.users.size() > best.users.size())) {
                best = pk;
            }
        }
        if (best != null) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("activityId", best.id);
            return bean;
        }
        Pk pk = new Pk();
        pk.name = call.msg("一分钟计时PK", "One-minute PK");
        pk.begin = new Date();
        pk.end = new Date(pk.begin.getTime() + 3600 * 1000L);
        pk.model = 2;
        pk.skipTime = 60;
        return newPk(pk, call.userId, 0, 0, hardwareType);
    }

    private static final class Ranked {
        String userId;
        int attempts;
        PkResult best;
        int ranking;
    }

    /** The participants with their attempts and best results, ranked (0: no result yet). */
    private List<Ranked> ranking(Pk pk) {
        List<Ranked> list = new ArrayList<>();
        for (String userId : pk.users) {
            Ranked r = new Ranked();
            r.userId = userId;
            for (PkResult result : pk.results) {
                if (!result.userId.equals(userId)) {
                    continue;
                }
                r.attempts++;
                boolean counts = pk.model == 2 || result.complete;
                if (counts && (r.best == null || better(pk, result, r.best))) {
                    r.best = result;
                }
            }
            list.add(r);
        }
        list.sort(Comparator.comparing((Ranked r) -> r.best == null).thenComparing((a, b) ->
                a.best == null ? 0 : better(pk, a.best, b.best) ? -1 : better(pk, b.best, a.best) ? 1 : 0));
        int rank = 0;
        for (Ranked r : list) {
            r.ranking = r.best == null ? 0 : ++rank;
        }
        return list;
    }

    /** A count race is won by the shortest time, a timed race by the highest count. */
    private static boolean better(Pk pk, PkResult a, PkResult b) {
        return pk.model == 1 ? a.lastTime < b.lastTime : a.skipCount > b.skipCount;
    }

    private Ranked rankedOf(Pk pk, String userId) {
        for (Ranked r : ranking(pk)) {
            if (r.userId.equals(userId)) {
                return r;
            }
        }
        return null;
    }

    /** PKDetailBean for the calling user; once ended, a participant's ranking is shown to them once. */
    private synchronized Object pkDetail(Call call) throws ApiException {
        Pk pk = findPk(call, call.query.get("activityId"));
        Map<String, Object> bean = listItem(pk, call.userId);
        bean.remove("frequency");
        bean.put("activityFrequency", pk.frequency);
        Ranked me = rankedOf(pk, call.userId);
        bean.put("myFrequency", me == null ? 0 : me.attempts);
        bean.put("joinActivity", me != null);
        bean.put("ruleExplain", ruleText(pk));
        bean.put("rewardExplain", null);
        boolean alert = state(pk) == 2 && me != null && me.ranking > 0 && !pk.alerted.contains(call.userId);
        if (alert) {
            pk.alerted.add(call.userId);
        }
        bean.put("alertOrNot", alert);
        bean.put("ranking", me == null ? 0 : me.ranking);
        // 得分: the participants ranked below this one
        bean.put("pointNumber", me == null || me.ranking == 0 ? 0 : pk.users.size() - me.ranking);
        return bean;
    }

    private Map<String, Object> userVO(Pk pk, Ranked r) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("activityUserAvatar", userAvatar(r.userId));
        vo.put("activityUserName", userName(r.userId));
        vo.put("completionCount", r.best == null ? 0 : r.best.skipCount);
        vo.put("completionTime", r.best == null ? 0 : r.best.lastTime);
        vo.put("frequency", r.attempts);
        vo.put("ranking", r.ranking);
        vo.put("userId", parseLong(r.userId));
        return vo;
    }

    /** PkDetailRankBean: the participants ranked by their best results, and the caller's entry. */
    private synchronized Object pkUserList(Call call) throws ApiException {
        Pk pk = findPk(call, call.query.get("activityId"));
        List<Map<String, Object>> users = new ArrayList<>();
        Map<String, Object> mine = null;
        for (Ranked r : ranking(pk)) {
            Map<String, Object> vo = userVO(pk, r);
            users.add(vo);
            if (r.userId.equals(call.userId)) {
                mine = vo;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("activityState", state(pk));
        bean.put("model", pk.model);
        bean.put("activityUserVOS", users);
        bean.put("myActivityUserVO", mine);
        return bean;
    }

    private synchronized Object joinPk(Call call) throws ApiException {
        Pk pk = findPk(call, call.required("activityId"));
        if (state(pk) == 2) {
            throw new ApiException(CODE_PK_STATE, call.msg("比赛已结束", "The match has ended"));
        }
        if (pk.users.contains(call.userId)) {
            throw new ApiException(CODE_PK_STATE, call.msg("已参与该比赛", "You have already joined this match"));
        }
        pk.users.add(call.userId);
        return true;
    }

    /** A participant leaves, with their results; the creator cancels instead. */
    private synchronized Object exitPk(Call call) throws ApiException {
        Pk pk = findPk(call, call.required("activityId"));
        if (pk.creatorId.equals(call.userId)) {
            throw new ApiException(CODE_PK_NOT_ALLOWED, call.msg("发起人不能退出比赛", "The creator can't leave the match"));
        }
        if (!pk.users.remove(call.userId)) {
            throw new ApiException(CODE_PK_STATE, call.msg("未参与该比赛", "You have not joined this match"));
        }
        pk.results.removeIf(r -> r.userId.equals(call.userId));
        return true;
    }

    /** The creator cancels a PK that has not started. */
    private synchronized Object cancelPk(Call call) throws ApiException {
        Pk pk = findPk(call, call.required("activityId"));
        if (!pk.creatorId.equals(call.userId)) {
            throw new ApiException(CODE_PK_NOT_ALLOWED, call.msg("只有发起人可以取消比赛", "Only the creator can cancel the match"));
        }
        if (state(pk) != 0) {
            throw new ApiException(CODE_PK_STATE, call.msg("比赛已开始，不能取消", "The match has started and can't be cancelled"));
        }
        pks.remove(pk.id);
        return true;
    }

    /** The creator starts a PK now, when at least two have joined. */
    private synchronized Object startEarly(Call call) throws ApiException {
        Pk pk = findPk(call, call.required("activityId"));
        if (!pk.creatorId.equals(call.userId)) {
            throw new ApiException(CODE_PK_NOT_ALLOWED, call.msg("只有发起人可以开始比赛", "Only the creator can start the match"));
        }
        if (state(pk) != 0) {
            throw new ApiException(CODE_PK_STATE, call.msg("比赛已开始", "The match has already started"));
        }
        if (pk.users.size() < 2) {
            throw new ApiException(CODE_PK_STATE, call.msg("至少2人参与才能开始", "At least two must join before the start"));
        }
        long length = pk.end.getTime() - pk.begin.getTime();
        pk.begin = new Date();
        pk.end = new Date(pk.begin.getTime() + length);
        return true;
    }

    /** One attempt of a participant of a running PK, within its number of attempts. */
    private synchronized Object savePkResult(Call call) throws ApiException {
        Pk pk = findPk(call, call.required("activityId"));
        if (!pk.users.contains(call.userId)) {
            throw new ApiException(CODE_PK_STATE, call.msg("未参与该比赛", "You have not joined this match"));
        }
        if (state(pk) != 1) {
            throw new ApiException(CODE_PK_STATE, call.msg("比赛不在进行中", "The match is not running"));
        }
        Ranked me = rankedOf(pk, call.userId);
        if (pk.frequency > 0 && me.attempts >= pk.frequency) {
            throw new ApiException(CODE_PK_STATE, call.msg("比赛次数已用完", "No attempts left"));
        }
        PkResult result = new PkResult();
        result.userId = call.userId;
        result.skipCount = parseInt(call.str("skipCount"));
        result.lastTime = parseInt(call.str("lastTime"));
        result.complete = "1".equals(call.str("skipResult"));
        pk.results.add(result);
        return true;
    }

    /** PkRankCountBean: how often the caller finished first, second and third in ended PKs. */
    private synchronized Object historyRanking(Call call) {
        int[] places = new int[4];
        for (Pk pk : pks.values()) {
            if (state(pk) == 2 && pk.users.contains(call.userId)) {
                Ranked me = rankedOf(pk, call.userId);
                if (me.ranking >= 1 && me.ranking <= 3) {
                    places[me.ranking]++;
                }
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("firstNumbers", places[1]);
        bean.put("secondNumbers", places[2]);
        bean.put("thirdNumbers", places[3]);
        return bean;
    }

    /** The rule text (HTML) of a PK, or the general rules. */
    private static String ruleText(Pk pk) {
        StringBuilder html = new StringBuilder("<h3>在线PK赛规则</h3><ul>");
        if (pk != null) {
            html.append(pk.model == 1 ? "<li>计数赛：跳满" + pk.skipCount + "个，用时最短者胜</li>"
                    : "<li>计时赛：" + pk.skipTime + "秒内，个数最多者胜</li>");
            html.append(pk.frequency == 0 ? "<li>不限次数，取最好成绩</li>" : "<li>最多" + pk.frequency + "次，取最好成绩</li>");
        }
        html.append("<li>比赛开始后从比赛页进入跳绳，成绩自动计入排名</li><li>发起人可在开始前取消比赛，至少2人参与可提前开始</li></ul>");
        return html.toString();
    }

    // ---- helpers ----

    private static Map<String, Object> page(List<Map<String, Object>> list, int pageNum, int total, boolean lastPage) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("pageNum", pageNum);
        page.put("total", total);
        page.put("lastPage", lastPage);
        return page;
    }

    private static int parseInt(String s) {
        if (s == null || s.trim().isEmpty()) {
            return 0;
        }
        return (int) Double.parseDouble(s.trim());
    }

    private static long parseLong(String s) {
        if (s == null || s.trim().isEmpty()) {
            return 0;
        }
        return (long) Double.parseDouble(s.trim());
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** A date in the pattern, or in it without seconds; null when it is neither. */
    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        for (String p : new String[] {pattern, pattern.replace(":ss", "")}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(text.trim());
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }
}
