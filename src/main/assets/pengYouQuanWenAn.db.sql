-- Built into the asset pengYouQuanWenAn.db by tools/android.py; the schema is the one PengYouQuanDatabase_Impl and PengYouQuanDao_Impl read.
-- Rno is the record's code, its category and number; Heading is the sentence.
CREATE TABLE IF NOT EXISTS `pengyouquanwenan` (`id` INTEGER NOT NULL, `Rno` TEXT, `Heading` TEXT, PRIMARY KEY(`id`));
INSERT INTO `pengyouquanwenan` (id, Rno, Heading) VALUES
  (1, '朋友圈文案1', 'The best is yet to come. 最好的还在后头。'),
  (2, '朋友圈文案2', 'Every day is a new beginning. 每一天都是新的开始。'),
  (3, '朋友圈文案3', 'Stay hungry, stay foolish. 求知若饥，虚心若愚。'),
  (4, 'ONE一个1', 'Life is what happens when you are busy making other plans. 生活就是你忙于制定其他计划时发生的事。'),
  (5, '情话1', 'You are my sunshine. 你是我的阳光。');
PRAGMA user_version = 1;
