/*
 * StubSync: a local stand-in for the sync server (www.sync-host.example/index.php?...&code=prgsync),
 * NOT the real service. It serves the account of stubs/data/account.properties (and any account
 * the registration stand-in creates), keeps every row in memory, per account, table and device,
 * and hands the rows of the other devices back. It answers the operations as sync/MySync sends
 * them:
 *
 * CONNECT                 email, pwbc, email_random, all_short_table_names, dev_id, dev_up_id,
 *                         [full_upload=Y] ...
 *                         -> <dev_id>, <reg_email_id>, <server_up_id>, <server_up_id_random>,
 *                            <email_random>, <tablecount short_table count/>..., or <full_upload/>
 *                            for a device the server does not know (e.g. after a restart), or
 *                            <error error="Incorrect password"/>.
 *                         dev_up_id -3 deletes the account's rows first; -2 asks for every row.
 * PREPARE_UPLOAD_RESERVE  short_table_name, table_max_id, reserve_count -> <reserve from to/>
 * DELETE_UPLOAD (POST)    xml_data: rows "<short_table>X</short_table><unique>U</unique>", each
 *                         Base64'd, joined by "|", Base64'd again with "+" written as "."
 * UPLOAD (POST)           xml_data: rows "<c n=..>SQL literal</c>...<short_table>..<unique>..",
 *                         packed the same way
 * DOWNLOAD                [last_short_table_name, last_table_unique_code] -> one
 *                         <xml_data del="Y|N">Base64 of the row</xml_data> per row of the other
 *                         devices uploaded after the device's dev_up_id, <mustcontinue/> if more.
 * Every operation after CONNECT names its session by server_up_id and server_up_id_random.
 */
package stubs;

import com.zalmelin.util.MyUtilConvert;
import com.zalmelin.util.MyUtilDate;

import org.mindrot.jbcrypt.BCrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class StubSync {

	static final int PAGE_SIZE = 100;
	static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	private final SecureRandom random = new SecureRandom();
	private int nextRegEmailId = 1;
	/** lower-case e-mail -> account */
	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<Long, Session> sessions = new HashMap<>();
	private long nextUpId = 1;

	/** One user: login data, billing data, and the synced rows of all the user's devices. */
	static class Account {
		String email;
		String fullname;
		/** the plain password, known only for the account of account.properties */
		String password;
		/** BCrypt hash of the password, handed out as pwbc by the registration stand-in */
		String pwbc;
		int regEmailId;
		String emailRandom;
		String createDate;
		final Map<String, String> billing = new HashMap<>();
		int nextDevId = 1;
		long seq = 0;
		final Set<Integer> devices = new HashSet<>();
		/** key "SHORT_TABLE\u0000unique" -> row, in arrival order */
		final Map<String, Row> rows = new LinkedHashMap<>();
		final Map<String, Long> nextTableId = new HashMap<>();

		/** The stored hash, or (for the configured account) any BCrypt hash of its password. */
		boolean isPwbcOk(String givenPwbc) {
			if (givenPwbc == null || givenPwbc.isEmpty() || pwbc == null || pwbc.isEmpty()) return false;
			if (givenPwbc.equals(pwbc)) return true;
			return password != null && givenPwbc.startsWith("$2") && checkpw(password, givenPwbc);
		}

		/** A plain password against the stored hash. */
		boolean isPasswordOk(String plain) {
			if (plain == null || plain.isEmpty() || pwbc == null || !pwbc.startsWith("$2")) return false;
			return checkpw(plain, pwbc);
		}

		/** BCrypt.checkpw, a hash it can not read counting as a mismatch. */
		static boolean checkpw(String plain, String hash) {
			try {
				return BCrypt.checkpw(plain, hash);
			} catch (Exception e) {
				return false;
			}
		}
	}

	static class Row {
		String shortTable;
		String unique;
		/** the uploaded row XML, null for a delete of a row this server never had */
		String xml;
		long upId;
		int devId;
		long seq;
		boolean deleted;
	}

	static class Session {
		Account account;
		long serverUpId;
		String random;
		int devId;
		long devUpId;
		boolean fullDownload;
	}

	StubSync(File accountFile) throws Exception {
		Properties p = new Properties();
		if (accountFile.isFile()) {
			try (Reader r = new InputStreamReader(new FileInputStream(accountFile), StandardCharsets.UTF_8)) {
				p.load(r);
			}
		}
		String password = p.getProperty("password", "demo").trim();
		Account a = createAccount(p.getProperty("email", "demo@example.com"), p.getProperty("name", "Demo User").trim(),
				BCrypt.hashpw(password, BCrypt.gensalt(4)));
		a.password = password;
	}

	synchronized Account getAccount(String email) {
		return email == null ? null : accounts.get(email.trim().toLowerCase(Locale.ROOT));
	}

	synchronized Account createAccount(String email, String fullname, String pwbc) {
		Account a = new Account();
		a.email = email.trim();
		a.fullname = fullname;
		a.pwbc = pwbc;
		a.regEmailId = nextRegEmailId++;
		a.emailRandom = Long.toHexString(random.nextLong());
		a.createDate = new SimpleDateFormat(MyUtilDate.getInstallDateTimePattern(), Locale.ROOT).format(new Date());
		accounts.put(a.email.toLowerCase(Locale.ROOT), a);
		return a;
	}

	synchronized String handle(StubServer.Request req) {
		String op = req.param("operation");
		if (!"prgsync".equals(req.param("code")) || op == null) {
			return error("Unknown request");
		}
		if ("CONNECT".equals(op)) return connect(req);
		Session s = null;
		try {
			s = sessions.get(Long.parseLong(req.param("server_up_id")));
		} catch (Exception e) {
		}
		if (s == null || !s.random.equals(req.param("server_up_id_random"))) {
			return error("Invalid sync session");
		}
		if ("PREPARE_UPLOAD_RESERVE".equals(op)) return reserve(s, req);
		if ("DELETE_UPLOAD".equals(op)) return receiveRows(s, req, true);
		if ("UPLOAD".equals(op)) return receiveRows(s, req, false);
		if ("DOWNLOAD".equals(op)) return download(s, req);
		return error("Unknown operation " + op);
	}

	static String error(String msg) {
		return XML_HEAD + "<sync><error error=\"" + escapeAttr(msg) + "\"/></sync>\n";
	}

	private String connect(StubServer.Request req) {
		Account a = getAccount(req.param("email"));
		if (a == null || !a.isPwbcOk(req.param("pwbc"))) {
			return error("Incorrect password");
		}
		int devId = MyUtilConvert.stringToInt(req.param("dev_id"));
		long devUpId = MyUtilConvert.stringToLong(req.param("dev_up_id"));
		boolean fullUpload = "Y".equals(req.param("full_upload"));

		// a device the server does not know that has synced before (e.g. after a restart of this
		// stand-in, which keeps everything in memory) is asked to send everything again
		if (devId > 0 && !a.devices.contains(devId) && devUpId > 0 && !fullUpload) {
			return XML_HEAD + "<sync><full_upload/></sync>\n";
		}
		if (devUpId == -3) {
			a.rows.clear();
			a.nextTableId.clear();
		}
		if (devId <= 0) {
			devId = a.nextDevId++;
		} else if (devId >= a.nextDevId) {
			a.nextDevId = devId + 1;
		}
		a.devices.add(devId);

		Session s = new Session();
		s.account = a;
		s.serverUpId = nextUpId++;
		s.random = Long.toHexString(random.nextLong());
		s.devId = devId;
		s.devUpId = devUpId;
		s.fullDownload = devUpId == -2;
		sessions.put(s.serverUpId, s);

		StringBuilder sb = new StringBuilder(XML_HEAD);
		sb.append("<sync>");
		sb.append("<dev_id>").append(devId).append("</dev_id>");
		sb.append("<reg_email_id>").append(a.regEmailId).append("</reg_email_id>");
		sb.append("<server_up_id>").append(s.serverUpId).append("</server_up_id>");
		sb.append("<server_up_id_random>").append(s.random).append("</server_up_id_random>");
		sb.append("<email_random>").append(a.emailRandom).append("</email_random>");
		String tables = req.param("all_short_table_names");
		if (tables != null) {
			List<Row> pending = pending(s);
			for (String t : tables.split("\\|")) {
				if (t.isEmpty()) continue;
				int count = 0;
				for (Row r : pending) {
					if (t.equalsIgnoreCase(r.shortTable) && !r.deleted) count++;
				}
				sb.append("<tablecount short_table=\"").append(escapeAttr(t)).append("\" count=\"").append(count).append("\"/>");
			}
		}
		sb.append("</sync>\n");
		return sb.toString();
	}

	private String reserve(Session s, StubServer.Request req) {
		Account a = s.account;
		String table = req.param("short_table_name");
		long maxId = MyUtilConvert.stringToLong(req.param("table_max_id"));
		long count = MyUtilConvert.stringToLong(req.param("reserve_count"));
		if (table == null || count <= 0) return error("Nothing to reserve");
		table = table.toUpperCase(Locale.ROOT);
		long from = Math.max(a.nextTableId.getOrDefault(table, 1L), maxId + 1);
		long to = from + count - 1;
		a.nextTableId.put(table, to + 1);
		return XML_HEAD + "<sync><reserve from=\"" + from + "\" to=\"" + to + "\"/></sync>\n";
	}

	/**
	 * DELETE_UPLOAD and UPLOAD: each row of xml_data becomes the account's newest change of its
	 * table and unique code. A delete keeps the row's last uploaded XML (none for a row this server
	 * never had); an upload needs its columns.
	 */
	private String receiveRows(Session s, StubServer.Request req, boolean delete) {
		Account a = s.account;
		List<String> list;
		try {
			list = unpack(req.param("xml_data"));
		} catch (Exception e) {
			return error("xml_data can not be read");
		}
		for (String rowXml : list) {
			String table = lastTagText(rowXml, "short_table");
			String unique = lastTagText(rowXml, "unique");
			if (table == null || unique == null || !delete && rowXml.indexOf("<c ") == -1) return error("xml_data parse error");
			String tableKey = table.toUpperCase(Locale.ROOT);
			String key = tableKey + "\u0000" + unique;
			Row r = a.rows.remove(key);
			if (r == null || !delete) {
				r = new Row();
				r.shortTable = table;
				r.unique = unique;
			}
			if (!delete) r.xml = rowXml;
			r.deleted = delete;
			r.upId = s.serverUpId;
			r.devId = s.devId;
			r.seq = ++a.seq;
			a.rows.put(key, r);
			// ids reserved later must stay above the ids already in use
			if (!delete && unique.matches("[0-9]{1,18}")) {
				long id = Long.parseLong(unique);
				if (id + 1 > a.nextTableId.getOrDefault(tableKey, 1L)) a.nextTableId.put(tableKey, id + 1);
			}
		}
		return XML_HEAD + "<sync/>\n";
	}

	/** Rows another device (or, for a full download, any device) uploaded after devUpId. */
	private List<Row> pending(Session s) {
		List<Row> list = new ArrayList<>();
		for (Row r : s.account.rows.values()) {
			if (r.xml == null) continue;
			if (s.fullDownload) {
				if (r.deleted) continue;
			} else {
				if (r.devId == s.devId) continue;
				if (s.devUpId > 0 && r.upId <= s.devUpId) continue;
			}
			list.add(r);
		}
		list.sort((x, y) -> x.upId != y.upId ? Long.compare(x.upId, y.upId) : Long.compare(x.seq, y.seq));
		return list;
	}

	private String download(Session s, StubServer.Request req) {
		List<Row> list = pending(s);
		int start = 0;
		String lastTable = req.param("last_short_table_name");
		String lastUnique = req.param("last_table_unique_code");
		if (lastTable != null && lastUnique != null && !lastUnique.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				Row r = list.get(i);
				if (r.shortTable.equalsIgnoreCase(lastTable) && r.unique.equals(lastUnique)) {
					start = i + 1;
					break;
				}
			}
		}
		StringBuilder sb = new StringBuilder(XML_HEAD);
		sb.append("<sync>\n");
		int end = Math.min(list.size(), start + PAGE_SIZE);
		for (int i = start; i < end; i++) {
			Row r = list.get(i);
			sb.append("<xml_data del=\"").append(r.deleted ? "Y" : "N").append("\">");
			sb.append(Base64.getEncoder().encodeToString(r.xml.getBytes(StandardCharsets.UTF_8)));
			sb.append("</xml_data>\n");
		}
		if (end < list.size()) sb.append("<mustcontinue/>\n");
		sb.append("</sync>\n");
		return sb.toString();
	}

	/** xml_data: Base64 ("+" sent as ".") of "|"-joined Base64 rows. */
	static List<String> unpack(String xmlData) {
		List<String> list = new ArrayList<>();
		if (xmlData == null || xmlData.isEmpty()) return list;
		String outer = new String(Base64.getMimeDecoder().decode(xmlData.replace('.', '+').replace(' ', '+')), StandardCharsets.UTF_8);
		for (String part : outer.split("\\|")) {
			if (part.trim().isEmpty()) continue;
			list.add(new String(Base64.getMimeDecoder().decode(part.trim()), StandardCharsets.UTF_8));
		}
		return list;
	}

	/** Text of the last <tag>...</tag> of a row, CDATA unwrapped. */
	static String lastTagText(String xml, String tag) {
		int start = xml.lastIndexOf("<" + tag + ">");
		if (start == -1) return null;
		start += tag.length() + 2;
		int end = xml.indexOf("</" + tag + ">", start);
		if (end == -1) return null;
		String s = xml.substring(start, end);
		if (s.startsWith("<![CDATA[") && s.endsWith("]]>")) {
			s = s.substring(9, s.length() - 3);
		}
		return s;
	}

	static String escapeAttr(String s) {
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
