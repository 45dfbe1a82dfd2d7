create table t_user (
	id varchar(36) not null primary key,
	name varchar(64) not null,
	password varchar(128),
	enabled char(1),
	note varchar(255)
);

create table t_role (
	id varchar(36) not null primary key,
	name varchar(64) not null,
	enabled char(1),
	note varchar(255),
	role_type varchar(32)
);

create table t_user_role (
	user_id varchar(36) not null,
	role_id varchar(36) not null,
	primary key (user_id, role_id)
);
