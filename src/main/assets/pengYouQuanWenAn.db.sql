-- Built into the asset pengYouQuanWenAn.db by tools/android.py; the schema is the one PengYouQuanDatabase_Impl and PengYouQuanDao_Impl read.
CREATE TABLE IF NOT EXISTS `zixun` (`id` INTEGER NOT NULL, `classfy` TEXT, `jsonstr` TEXT, PRIMARY KEY(`id`));
INSERT INTO `zixun` (id, classfy, jsonstr) VALUES
  (1, '朋友圈文案', '{"text": "The best is yet to come. 最好的还在后头。"}'),
  (2, '朋友圈文案', '{"text": "Every day is a new beginning. 每一天都是新的开始。"}'),
  (3, '朋友圈文案', '{"text": "Stay hungry, stay foolish. 求知若饥，虚心若愚。"}'),
  (4, 'ONE一个', '{"text": "Life is what happens when you are busy making other plans. 生活就是你忙于制定其他计划时发生的事。"}'),
  (5, '情话', '{"text": "You are my sunshine. 你是我的阳光。"}');
PRAGMA user_version = 1;
