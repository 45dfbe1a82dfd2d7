/*
 * Loads a user for Acegi authentication with plain JDBC. The user row is read from t_user by name,
 * its roles come from t_user_role joined to t_role, and each role name, prefixed with rolePrefix,
 * becomes a GrantedAuthority. Authorities are kept in the injected AuthorityBasedUserCache under
 * the user name, so a later login reuses them while the entry exists. Both jdbcTemplate and cache
 * must be set before loadUserByUsername is called.
 */
package lanvevan.jcf.auth;

import lanvevan.jcf.auth.cache.AuthorityBasedUserCache;
import lanvevan.jcf.auth.model.Role;
import lanvevan.jcf.auth.model.User;
import lanvevan.jcf.dao.BaseDao;
import lanvevan.jcf.util.AppUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.GrantedAuthorityImpl;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UserDetailsService;
import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class HibernateDaoImpl implements UserDetailsService  {

	private static Logger logger = Logger.getLogger(HibernateDaoImpl.class);

	/**
	 * Empty by default, so role names are used as they are; with the prefix "ROLE_", a role
	 * "admin" becomes the authority "ROLE_admin".
	 */
	private String rolePrefix = "";

	private AuthorityBasedUserCache cache;

	private BaseDao baseDao;

	private JdbcTemplate jdbcTemplate;

	public String getRolePrefix() {

		return rolePrefix;
	}

	/**
	 * 设置role的前缀
	 *
	 * @param rolePrefix
	 */
	public void setRolePrefix(String rolePrefix) {

		this.rolePrefix = rolePrefix;
	}




	/* (non-Javadoc)
	 * @see org.acegisecurity.userdetails.UserDetailsService#loadUserByUsername(java.lang.String)
	 */

	public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException, DataAccessException {

		// An unknown name and a user with no roles are both rejected.
		User misUser = getUserByName(username);
		if (misUser == null) {
			throw new UsernameNotFoundException("User not found: " + username);
		}
		GrantedAuthority[] arrayAuths = getAuthoritiesByUsernameQuery(misUser);

		if (arrayAuths.length == 0) {
			throw new UsernameNotFoundException("User has no GrantedAuthority");
		}

		// The three true arguments are fixed here and are not read from the row; only the enabled
		// flag comes from the stored value.
		lanvevan.jcf.auth.model.userdetail.User user = new lanvevan.jcf.auth.model.userdetail.User(username,
				misUser.getPassword(), getBoolean(misUser.getEnabled()), true, true, true,
								arrayAuths);


		// The database id is not among the constructor arguments, so it is copied onto the
		// returned details separately.
		user.setId(misUser.getId());
		return user;
	}

	/**
	 * The stored "1" means enabled; any other value, empty or null, means disabled.
	 */
	private boolean getBoolean(String b){
		return "1".equals(b);
	}

	//根据用户的角色获取权限，结果按用户名缓存
	public GrantedAuthority[] getAuthoritiesByUsernameQuery(User misUser) throws DataAccessException {
		if (misUser != null) {
			// A cache hit returns the stored array without reading misUser's roles.
			GrantedAuthority[] grantedAuthoritys = cache.getAuthorityFromCache(misUser.getName());
			if (grantedAuthoritys == null) {
				// Not null here when misUser comes from getUserByName, which always sets the roles
				// from findRolesByUser.
				List roles = misUser.getRoles();
				Iterator it = roles.iterator();
				List list = new ArrayList();
				GrantedAuthorityImpl gai;

				while (it.hasNext()) {
					gai = new GrantedAuthorityImpl(rolePrefix + ((Role) it.next()).getName());
					list.add(gai);
				}
				// A user with no roles gives an empty array; it is still cached, and
				// loadUserByUsername then rejects the user.
				grantedAuthoritys = (GrantedAuthority[]) list.toArray(new GrantedAuthority[0]);
				cache.putAuthorityInCache(misUser.getName(), grantedAuthoritys);

			}
			return grantedAuthoritys;
		}

		return null;
	}


	public User getUserByName(String name){

		List list = findUserByName(name);
		// When several rows share the name, only the first is used, and its roles are loaded by
		// that row's id.
		if(!AppUtils.isBlank(list)){
			User user =(User) list.get(0);
			user.setRoles(findRolesByUser(user));

			return user;
		}
		return null;
	}


	public List findUserByName(String name){

		// One User is built per t_user row with this name, and the enabled text is kept as stored
		// for getBoolean to read.
		return jdbcTemplate.query("select * from t_user where name = ?",new Object[]{name},new RowMapper(){
			public Object mapRow(ResultSet rs, int index) throws SQLException {
				User user = new User();
				user.setEnabled(rs.getString("enabled"));
				user.setId(rs.getString("id"));
				user.setName(rs.getString("name"));
				user.setNote(rs.getString("note"));
				user.setPassword(rs.getString("password"));
				return user;
			}

		});
	}


	public List findRolesByUser(final User user){

		// Every role linked to the user id through t_user_role is returned, whatever its own
		// enabled value.
		return jdbcTemplate.query("select r.* from t_user_role ur ,t_role r where ur.user_id= ? and ur.role_id=r.id",new Object[]{user.getId()},new RowMapper(){
			public Object mapRow(ResultSet rs, int index) throws SQLException {
				Role role = new Role();
				role.setEnabled(rs.getString("enabled"));
				role.setId(rs.getString("id"));
				role.setName(rs.getString("name"));
				role.setNote(rs.getString("note"));
				role.setRoleType(rs.getString("role_type"));

				return role;
			}

		});

	}



	public BaseDao getBaseDao() {
		return baseDao;
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

	public AuthorityBasedUserCache getCache() {
		return cache;
	}

	public void setCache(AuthorityBasedUserCache cache) {
		this.cache = cache;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
}
