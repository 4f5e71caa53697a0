-- Built into the asset englishStudyVideo.db by tools/android.py; the schema is what Room generates for EnglishStudyVideoDataBase.
CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `pid` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`));
INSERT INTO `video` (id, name, pid, type) VALUES
  (1, '新概念英语第一课', 'v101', '新概念课堂'),
  (2, '新概念英语第二课', 'v102', '新概念课堂'),
  (3, '三十天英语入门', 'v103', '热门课程'),
  (4, '英语语法精讲', 'v104', '热门课程'),
  (5, '日常口语一百句', 'v105', '口语学习'),
  (6, '地道口语表达', 'v106', '口语学习'),
  (7, '元音发音', 'v107', '音标'),
  (8, '辅音发音', 'v108', '音标'),
  (9, '机场对话', 'v109', '情景对话'),
  (10, '餐厅点餐', 'v110', '情景对话'),
  (11, '会议发言', 'v111', '职场会话'),
  (12, '电话沟通', 'v112', '职场会话'),
  (13, '自我介绍', 'v113', '面试必备'),
  (14, '常见面试问题', 'v114', '面试必备'),
  (15, '商务谈判', 'v115', '商务会话'),
  (16, '商务邮件', 'v116', '商务会话'),
  (17, '酒店英语', 'v117', '行业英语'),
  (18, '外贸英语', 'v118', '行业英语');
PRAGMA user_version = 1;
