/*
 * Tests HibernateDaoImpl's user loading against an in-memory H2 database filled by JDBC, with an
 * ehcache-backed authority cache. Fixtures are built once per class, so the cache and rows persist
 * from one test method to the next.
 */
package lanvevan.jcf.auth;

import static org.junit.Assert.*;

import java.util.Set;
import java.util.TreeSet;

import lanvevan.jcf.auth.cache.EhCacheBasedUserCache;
import lanvevan.jcf.auth.model.userdetail.User;
import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class HibernateDaoImplTest {

	private static CacheManager manager;
	private static JdbcTemplate jdbc;
	private static HibernateDaoImpl dao;

	@BeforeClass
	public static void setUp() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its connections close, so the
		// later statements still see the schema.
		jdbc = new JdbcTemplate(new DriverManagerDataSource("jdbc:h2:mem:auth;DB_CLOSE_DELAY=-1", "sa", ""));
		jdbc.execute("RUNSCRIPT FROM 'classpath:/jcf-auth-schema.sql'");
		jdbc.execute("insert into t_user(id,name,password,enabled) values"
				+ " ('u1','alice','pa','1'),('u2','bob','pb','0'),('u3','nobody','pn','1')");
		jdbc.execute("insert into t_role(id,name) values ('r1','ADMIN'),('r2','USER')");
		jdbc.execute("insert into t_user_role values ('u1','r1'),('u1','r2'),('u2','r2')");
		manager = CacheManager.create();
		// Memory-only cache of 100 entries marked eternal, so entries never expire during the
		// test.
		Cache cache = new Cache("users", 100, false, true, 0, 0);
		manager.addCache(cache);
		EhCacheBasedUserCache userCache = new EhCacheBasedUserCache();
		userCache.setCache(cache);
		dao = new HibernateDaoImpl();
		dao.setJdbcTemplate(jdbc);
		dao.setCache(userCache);
		dao.setRolePrefix("ROLE_");
	}

	@AfterClass
	public static void tearDown() {
		manager.shutdown();
	}

	/**
	 * Sorted in a TreeSet so the string form is stable, e.g. [ROLE_ADMIN, ROLE_USER].
	 */
	private static Set<String> roles(User u) {
		Set<String> s = new TreeSet<String>();
		for (GrantedAuthority a : u.getAuthorities()) {
			s.add(a.getAuthority());
		}
		return s;
	}

	@Test
	public void loadsUsersWithPrefixedRolesCachedPerName() {
		User alice = (User) dao.loadUserByUsername("alice");
		assertEquals("alice", alice.getUsername());
		assertEquals("pa", alice.getPassword());
		assertTrue(alice.isEnabled());
		assertEquals("u1", alice.getId());
		// Role names from t_role get the ROLE_ prefix set in setUp.
		assertEquals("[ROLE_ADMIN, ROLE_USER]", roles(alice).toString());

		User bob = (User) dao.loadUserByUsername("bob");
		assertFalse(bob.isEnabled());
		assertEquals("[ROLE_USER]", roles(bob).toString());

		// roles changed in the DB: the cached authorities are still served
		jdbc.update("delete from t_user_role where user_id = 'u1'");
		jdbc.update("update t_role set name = 'GUEST' where id = 'r2'");
		assertEquals("[ROLE_ADMIN, ROLE_USER]", roles((User) dao.loadUserByUsername("alice")).toString());
	}

	@Test
	public void unknownOrRolelessNameIsRejected() {
		// ghost has no user row and nobody has no roles; both must end in
		// UsernameNotFoundException.
		for (String name : new String[] { "ghost", "nobody" }) {
			try {
				dao.loadUserByUsername(name);
				fail(name);
			} catch (UsernameNotFoundException expected) {
			}
		}
	}
}
