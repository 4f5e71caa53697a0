-- Built into the asset readEnglish.db by tools/android.py; the schema is what Room generates for ECBookDatabase.
CREATE TABLE IF NOT EXISTS `ECBookEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `desc` TEXT NOT NULL, `vocabulary` INTEGER NOT NULL, `collect` INTEGER NOT NULL, `quotations` TEXT NOT NULL, `url` INTEGER NOT NULL);
INSERT INTO `ECBookEntity` (id, title, desc, vocabulary, collect, quotations, url) VALUES
  (1, '傲慢与偏见', '一个关于骄傲、偏见与爱情的故事。', 6000, 320, 'It is a truth universally acknowledged.', 2),
  (2, '老人与海', '老渔夫与大马林鱼搏斗的故事。', 3500, 410, 'A man can be destroyed but not defeated.', 1),
  (3, '雾都孤儿', '孤儿奥利弗在伦敦的遭遇。', 7000, 150, 'Please, sir, I want some more.', 3),
  (4, '动物庄园', '动物们赶走农场主之后的故事。', 4000, 280, 'All animals are equal.', 4),
  (5, '名利场', '两位年轻女子在上流社会的沉浮。', 8000, 120, 'Vanity of vanities, all is vanity.', 5),
  (6, '小妇人', '马奇家四姐妹的成长故事。', 5500, 260, 'I am not afraid of storms.', 6),
  (7, '小王子', '小王子在各个星球上的旅行。', 2500, 520, 'What is essential is invisible to the eye.', 7),
  (8, '歌剧魅影', '巴黎歌剧院里的神秘幽灵。', 5000, 190, 'The music of the night.', 8),
  (9, '简·爱', '孤女简·爱追求独立与爱情。', 7500, 300, 'I am no bird; and no net ensnares me.', 9);
PRAGMA user_version = 1;
