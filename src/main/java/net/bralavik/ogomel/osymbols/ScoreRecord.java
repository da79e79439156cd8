package net.bralavik.ogomel.osymbols;

import java.io.Serializable;

/**
 * Описывает очередной достигнутый результат. Такой как время и количество шагов затраченное на
 * прохождение игры.
 */
public class ScoreRecord implements Serializable, Comparable
{

    /**
     * Время.
     */
    private String time;

    /**
     * Количество совершенных ходов.
     */
    private Integer moves;

    /**
     * Конструктор.
     * @param time - время
     * @param moves - количество ходов
     */
    public ScoreRecord(String time, Integer moves)
    {
        this.time = time;
        this.moves = moves;
    }

    /**
     * getter
     * возвращает время текущего рекорда
     * @return
     */
    public String getTime() {
        return time;
    }

    /**
     * getter
     * возвращает количество ходов текущего рекорда
     * @return
     */
    public Integer getMoves() {
        return moves;
    }

    /**
     * Возвращает время в милисекундах. Требует для работы чтобы время было разделено
     * разделителем ":" - <code>[h:]m:s</code>.
     * При другом количестве частей возвращает 0, при ошибке разбора возвращает -1.
     *
     * @return
     */
    public long toMillis()
    {
        // Three parts are read as h:m:s, so "1:02:05" gives 3600000 + 120000 + 5000 = 3725000 ms.
        // Any other number of parts gives 0. A non-numeric part or a null time ends in the catch
        // and gives -1.
        try
        {
            /* разбиваем время на составляющие по разделителю ':' */
            String[] parts = time.split(":");
            int milis, seconds;

            // Two parts are read as minutes:seconds, so "2:30" gives 2*60000 + 30*1000 = 150000
            // ms.
            if(parts.length == 2)
            {
                /* если часы не выставлены (то есть написано 23:45 то часы не установлены) */
                milis = Integer.parseInt(parts[0].trim()) * 60 * 1000;
                seconds = Integer.parseInt(parts[1].trim());
                /* складываем минуты с секундами */
                return (milis + seconds * 1000);
            }
            else if(parts.length == 3)
            {
                /* часы в миллисекундах */
                int hours = Integer.parseInt(parts[0].trim()) * 60 * 60 * 1000;
                /* в часы поместим сразу же и минуты перегнанные в милисекунды тоже, так как
                * отталкиваться будем от общей суммы */
                hours += Integer.parseInt(parts[1].trim()) * 60 * 1000;
                /* секунды трогаем отдельно */
                seconds = Integer.parseInt(parts[2].trim());
                /* складываем минуты с секундами */
                return (hours + seconds * 1000);
            }
            else
            {
                /* если данные переданы неверно */
                return 0;
            }
        }
        catch (Exception e)
        {
            System.err.println("Wrong time value -> " + e.getMessage());
            return -1;
        }
    }

    /**
     * Сравнивает результаты: сначала по времени, при равном времени - по количеству ходов.
     * @param other
     * @return
     */
    @Override
    public int compareTo(Object other)
    {
        // A shorter time sorts first, and equal times fall back to fewer moves. The long
        // difference is cast to int. other must be a ScoreRecord, or the cast throws
        // ClassCastException.
        int seconds = (int)(this.toMillis() - ((ScoreRecord) other).toMillis());
        if(seconds != 0)
            return seconds;

        return this.getMoves() - ((ScoreRecord) other).getMoves();
    }

    /**
     * Возвращает текстовое описание текущего рекорда.
     * @return
     */
    @Override
    public String toString()
    {
        return "time: " + this.getTime() + " moves: " + this.getMoves().toString();
    }
}
