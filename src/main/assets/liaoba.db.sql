-- Built into the asset liaoba.db by tools/android.py; the schema is the one HuaShuDatabase_Impl and HuaShuDao_Impl read.
CREATE TABLE IF NOT EXISTS `liaoba` (`id` INTEGER NOT NULL, `create_time` TEXT, `status` INTEGER NOT NULL, `update_time` TEXT, `kind_fst` TEXT, `kind_scd` TEXT, `title` TEXT, `content` TEXT, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `test` (`id` INTEGER NOT NULL, `title` TEXT, `time` TEXT, `describ` TEXT, `question` TEXT, `A` TEXT, `B` TEXT, `C` TEXT, `D` TEXT, `img` TEXT, PRIMARY KEY(`id`));
INSERT INTO `liaoba` (id, create_time, status, update_time, kind_fst, kind_scd, title, content) VALUES
  (1, '2023-05-01', 1, '2023-05-01', '情感专区', '恋爱', '异地恋怎么维持', '多沟通，定期见面，彼此信任。'),
  (2, '2023-05-02', 1, '2023-05-02', '情感专区', '婚姻', '吵架后怎么和好', '先冷静下来，再真诚地道歉。'),
  (3, '2023-05-03', 1, '2023-05-03', '聊天攻略', '开场', '第一次聊天说什么', '从共同的兴趣开始，比如喜欢的电影。'),
  (4, '2023-05-04', 1, '2023-05-04', '聊天攻略', '话题', '怎样让聊天不冷场', '多问开放式的问题，认真倾听。'),
  (5, '2023-05-05', 1, '2023-05-05', '挽回专区', '挽回', '分手后还能挽回吗', '先提升自己，再找合适的时机联系。');
INSERT INTO `test` (id, title, time, describ, question, A, B, C, D, img) VALUES
  (1, '你的恋爱性格', '3分钟', '测测你在恋爱中是什么样的人', '周末你更喜欢做什么？', '在家看书', '和朋友聚会', '一个人旅行', '运动健身', NULL),
  (2, '你适合什么样的另一半', '5分钟', '找到最适合你的类型', '你最看重对方的哪一点？', '性格', '外表', '能力', '家庭', NULL);
PRAGMA user_version = 1;
