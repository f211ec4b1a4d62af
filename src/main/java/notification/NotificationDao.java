/*
 * Implemented by NotificationDaoImpl; getAll returns every stored ReviewCard.
 */
package notification;

import app.review.ReviewCard;

import java.util.List;

/**
 * The review phrases in table notificaciones; insert replaces a row with the same id.
 */
public interface NotificationDao {

    List<ReviewCard> getAll();

    void insert(ReviewCard card);
}
